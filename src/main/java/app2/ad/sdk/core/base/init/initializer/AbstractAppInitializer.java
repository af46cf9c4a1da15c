package app2.ad.sdk.core.base.init.initializer;

import app2.sdk.core.base.internal.cache.image.AdEvent2;

public abstract class AbstractAppInitializer {
    public AdEvent2 adData;

    public abstract void initialize(String appId, String appToken, boolean isDebug, boolean isGlobal);

    public void setAdData(AdEvent2 adData) {
        this.adData = adData;
    }

    public void dispatchEvent(String type, boolean success) {
        if (adData != null) {
            adData.onComplete(type, success);
        }
    }

    public void dispatchDownloadFailed(String appName, int progress) {
        if (adData != null) {
            adData.onDownloadFailed(appName, progress);
        }
    }
}
