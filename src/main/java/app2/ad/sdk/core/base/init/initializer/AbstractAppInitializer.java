/*
 * Base for initializers that report completion and download failures to one optional AdEvent2
 * listener; subclasses implement initialize and call the dispatch methods, which do nothing until
 * setListener has supplied a listener.
 */
package app2.ad.sdk.core.base.init.initializer;

import app2.sdk.core.base.internal.cache.image.AdEvent2;

public abstract class AbstractAppInitializer {
    public AdEvent2 listener;

    public abstract void initialize(String url, String filePath, boolean showProgress, boolean pieceAdFeature);

    public void setListener(AdEvent2 listener) {
        this.listener = listener;
    }

    public void dispatchEvent(String url, boolean success) {
        if (listener != null) {
            listener.onComplete(url, success);
        }
    }

    public void dispatchDownloadFailed(String url, int code) {
        if (listener != null) {
            listener.onDownloadFailed(url, code);
        }
    }
}
