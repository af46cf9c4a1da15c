/*
 * Forwards ad operations to a single NativeAdHandler created in the constructor, reached through a
 * lazily created shared instance. These operations are opening, closing and dispatching embedded
 * or native ads, and storing, reading and removing native data by placement id. Each method first
 * checks that the handler exists and catches any Throwable, so failures never reach the caller and
 * become false, null or no action instead.
 */
package app.ads.AdInfo.AdListener;

import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.sdk.core.tracker.AdTracker;
import adsdk.core.internal.common.base.util.Logger3;

public class AssetChecker {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    public static AssetChecker instance = null;
    /**
     * Stays null if the handler constructor throws, which turns every forwarding method into a
     * no-op that returns its default.
     */
    public app.ads.AdInfo.core.app.NativeAdHandler handler;
    public static String tag = "NativeDispachProxy";

    public AssetChecker() {
       handler = null;
       try {
         handler = new app.ads.AdInfo.core.app.NativeAdHandler();
       } catch (Exception ex) {
         ex.printStackTrace();
       }
    }

    public static AssetChecker getInstance() {
        if (instance == null) {
            instance = new AssetChecker();
        }
        return instance;
    }
    /**
     * Passes 1 and null as the other two callback arguments alongside the given event code.
     */
    public void sendEvent(int eventCode) {
        if (handler != null) {
            try {
                handler.eventCallBack(eventCode, 1, null);
            } catch (Throwable e) {}
        }
    }

    /**
     * Returns the handler's result, or false when there is no handler or the call throws.
     */
    public boolean closeAd(AdTracker adTracker) {
        if (handler != null) {
            try {
                // Close the embedded advertisement.
                return handler.closeEmbeddedAd(adTracker);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    public boolean openAd(AdTracker adTracker, Placeholder provider) {
        if (handler != null) {
            try {
                // Open the embedded advertisement.
                return handler.openEmbeddedAd(adTracker, provider);
            } catch (Throwable e) { }
        }
        return false;
    }

    /**
     * A null result may come from the handler itself, from a missing handler or from a thrown
     * error.
     */
    public Object getNativeData(int placementId) {
        if (handler != null) {
            try {
                // Look up native advertisement data by id.
                return handler.getNativeDataById(placementId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public boolean dispatchAd(AdTracker adTracker, Placeholder provider) {
        if (handler != null) {
            try {
                handler.dispatchNativeAd(adTracker, provider);
            } catch (Throwable e) {
                // The exception message is appended to the decrypted prefix before the stack trace
                // is printed.
                Logger3.log(this.tag, HexDecryptUtils.decrypt(new byte[] {}, 96) + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    public void putNativeData(int placementId, Object nativeData) {
        if (handler != null) {
            try {
                handler.putNativeData(placementId, nativeData);
            } catch (Throwable e) {}
        }
    }

    public void closeNativeAd(String trackerId) {
        if (handler != null) {
            try {
                handler.closeNativeAD(trackerId);
            } catch (Throwable e) {}
        }
    }
    public void removeNativeData(int placementId) {
        // Logged before the handler check, so it appears even when no handler exists.
        Logger3.log(this.tag, HexDecryptUtils.decrypt(new byte[] {}, 188));
        if (handler != null) {
            try {
                handler.removeNativeData(placementId);
            } catch (Throwable e) {}
        }
    }

    public void closeNativeAdById(int placementId) {
        if (handler != null) {
            try {
                handler.closeNativeAdById(placementId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
