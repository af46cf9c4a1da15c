package com.xiaomi.hy.dj;

/** Stand-in for the billing SDK's pay-result callback. */
public interface PayResultCallback {
    void onError(int errorCode, String errorMessage);

    void onSuccess(String successMessage);
}
