/*
 * Executes the inherited loader against the inherited request and reports through LoadCallback. It
 * reports error 20002 when there is no loader, 20003 when load returns null, 20004 when an
 * exception escapes, and otherwise the result. Set the callback before run, or every outcome is
 * dropped. Whenever a loader exists, it is released in the finally block after the run.
 */
package com.jd.ad.sdk.loader;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jd.ad.sdk.log.Logger2;

/**
 * Runs the loader for a request and reports the result to the callback.
 */
public class LoadTask extends BaseTask implements Runnable {
    /**
     * Optional; every report in run checks it for null first.
     */
    public LoadCallback callback;

    public LoadTask(Request request) {
        super(request);
    }

    //Set the load complete callback
    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            if (loader == null) {
                if (callback != null) {
                    callback.onError(20002, Base64DecryptUtils.decrypt(new byte[] { 
                            }, 239));
                }
                return;
            }

            Result result = loader.load(request);
            if (result == null) {
                if (callback != null) {
                    callback.onError(20003, Base64DecryptUtils.decrypt(new byte[] { 
                            }, 137));
                }
            } else {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        } catch (Exception e) {
            // Also catches exceptions thrown by onSuccess, which then adds a 20004 error after the
            // success report; the message may be null.
            if (callback != null) {
                callback.onError(20004, e.getMessage());
            }
        } finally {
            // Runs after every branch, including the early return and the catch.
            if (loader != null) {
                try {
                    //release resources
                    loader.release();
                } catch (Exception e) {
                    // A failure while releasing is only logged and never reaches the callback.
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[] { 
                            }, 110), e.getMessage());
                }
            }
        }
    }

    public interface LoadCallback {
        void onError(int error, String message);

        void onSuccess(Result result);
    }
}
