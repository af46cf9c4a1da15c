/*
 * Mutable holder for an ad error code and message that defaults to -1 and an empty string, or
 * takes both from a MimoAdError.
 */
package app2.ads.sdk.internal.core.common.model;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

public class AdError {
    /**
     * {@link MimoAdError#ERROR_CODE}
     */
    public int errorCode = -1;
    public String message = "";

    public AdError() {

    }

    /**
     * The values are copied once, so later reassignment of the source error's fields is not seen
     * here.
     */
    public AdError(MimoAdError mimoAdError) {
        this.errorCode = mimoAdError.ERROR_CODE;
        this.message = mimoAdError.ERROR_MSG;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
