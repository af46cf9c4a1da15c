package app2.core.core.core.core.nativead.app2;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** A loaded native ad, as NativeAd's load listener gets it: the ad to bind to the app's own view. */
public class LoadedNativeAd {
    public BaseAdInfo adInfo;

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public BaseAdInfo getAdInfo() {
        return adInfo;
    }
}
