package app.ads.AdInfo.AdListener;

import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.sdk.core.tracker.AdTracker;
import adsdk.core.internal.common.base.util.Logger3;

public class AssetChecker {
    public static AssetChecker progressDialog = null;
    public app.ads.AdInfo.core.app.NativeAdHandler adData;
    public static String message = "NativeDispachProxy";

    public AssetChecker() {
       adData = null;
       try {
         adData = new app.ads.AdInfo.core.app.NativeAdHandler();
       } catch (Exception ex) {
         ex.printStackTrace();
       }
    }

    public static AssetChecker getInstance() {
        if (progressDialog == null) {
            progressDialog = new AssetChecker();
        }
        return progressDialog;
    }
    public void sendEvent(int eventCode) {
        if (adData != null) {
            try {
                adData.eventCallBack(eventCode, 1, null);
            } catch (Throwable e) {}
        }
    }

    public boolean closeAd(AdTracker adTracker) {
        if (adData != null) {
            try {
                // Close the embedded advertisement.
                return adData.closeEmbeddedAd(adTracker);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    public boolean openAd(AdTracker adTracker, Placeholder provider) {
        if (adData != null) {
            try {
                // Open the embedded advertisement.
                return adData.openEmbeddedAd(adTracker, provider);
            } catch (Throwable e) { }
        }
        return false;
    }

    public Object getNativeData(int placementId) {
        if (adData != null) {
            try {
                // Look up native advertisement data by id.
                return adData.getNativeDataById(placementId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public boolean dispatchAd(AdTracker adTracker, Placeholder provider) {
        if (adData != null) {
            try {
                adData.dispatchNativeAd(adTracker, provider);
            } catch (Throwable e) {
                Logger3.log(this.message, HexDecryptUtils.decrypt(new byte[] {}, 96) + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    public void putNativeData(int placementId, Object nativeData) {
        if (adData != null) {
            try {
                adData.putNativeData(placementId, nativeData);
            } catch (Throwable e) {}
        }
    }

    public void closeNativeAd(String adDetails) {
        if (adData != null) {
            try {
                adData.closeNativeAD(adDetails);
            } catch (Throwable e) {}
        }
    }
    public void removeNativeData(int placementId) {
        Logger3.log(this.message, HexDecryptUtils.decrypt(new byte[] {}, 188));
        if (adData != null) {
            try {
                adData.removeNativeData(placementId);
            } catch (Throwable e) {}
        }
    }

    public void closeNativeAdById(int placementId) {
        if (adData != null) {
            try {
                adData.closeNativeAdById(placementId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
