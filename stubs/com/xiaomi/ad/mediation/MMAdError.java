package com.xiaomi.ad.mediation;

/** Stand-in for the Xiaomi ad mediation SDK's load and show error (see PlaceholderAd). */
public class MMAdError {
    public int errorCode;
    public int externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + " " + errorMessage;
    }
}
