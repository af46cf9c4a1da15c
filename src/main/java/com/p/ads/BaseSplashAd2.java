/*
 * Abstract base for a splash ad. Subclasses supply the placement id, ad type, timeout, show check
 * and load step, while this class starts loading and reports shows. showAd registers
 * resultListener with AdManager, builds a fresh AdLoader from the placement config and starts it,
 * and results reach AdRecorder through that listener. When an ad shows, dispatchEvent notifies the
 * tracker, logs an event, may call dispatchAction, records the show and then calls the Callback.
 * The lifecycle hooks do nothing here and are left for subclasses to override.
 */
package com.p.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import adkit.core.ad.callback.LoadCallback;
import adkit.core.ad.manager.AdLoader;
import adkit.core.ad.manager.AdManager;
import adkit.core.ad.manager.AdRecorder;
import adkit.core.ad.manager.AdSlot;
import adkit.core.ad.manager.AdState;
import adkit.core.ad.manager.AdTracker;
import adkit.core.ad.model.AdPlatform;
import adkit.core.ad.model.AdResult;
import adkit.core.common.base.util.EventLogger;
import adkit.core.common.base.util.MainHandler;

public abstract class BaseSplashAd2 {
    public Callback callback;
    public AdLoader loader = null;
    public boolean closed = false;
    public boolean loaded = false;
    public AdTracker adTracker = null;

    /**
     * Passes each result and its platform on to AdRecorder, and showAd registers this same
     * instance on every call.
     */
    public volatile AdManager.Listener resultListener = new AdManager.Listener() {
        @Override
        public void onAdResult(AdResult placeholder,
                           AdPlatform adSdk) {
            AdRecorder.cachedPayType().record( placeholder, adSdk);
        }
    };

    public boolean showDefaultAd(Context context) {
        return showAd(context,  getPlacementId());
    }

    public void setCallback( Callback callback) {
        this.callback = callback;
    }

    public AdLoader getLoader() {
        return loader;
    }

    public abstract String getPlacementId();

    public abstract int getAdType();

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityCreate(Activity activity) {
    }

    public void onActivityStart(Activity activity) {}

    public void onActivityStop(Activity activity) {}

    public void onAdInfo(String bundleName, String category, int softType, String version, String appName, String appDesc, int siteId, int channelId, String imgRs) {}

    public abstract boolean canShow(Context context);

    public boolean isClosed() {
        return closed;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Clears closed before setting loaded, so a reused instance reads as open and loaded before it
     * registers with AdRecorder.
     */
    public void markAsLoaded() {
        closed = false;

        loaded = true;
        AdRecorder.cachedPayType().registerLoader(this);
    }

    public abstract int getTimeout();

    /**
     * Returns false only for a null context; otherwise it returns true as soon as loading starts,
     * not once an ad is ready.
     */
    public boolean showAd(Context context, String placement) {
        if(context == null) {
            return  false;
        }
        AdManager.getInstance().addTask(resultListener);

        // Each call replaces the previous loader, so getPlacement reads the most recent one.
        loader = new AdLoader();
        loader.parseXml( context, placement);

        loader.start();
        return true;
    }

    public abstract void loadAd(Activity activity, AdSlot adPlacement);

    /**
     * The order is tracker, event log, optional action, show record and then callback, so the
     * callback runs after all recording is done.
     */
    public void dispatchEvent(AdSlot adSdk) {
        AdTracker tracker = adTracker;
        if(tracker != null) {
            tracker.onAdShow( adSdk);
        }

        String placementId = adSdk.getAppId();
        int adType = adSdk.getAdType();

        // The ad type is appended as text, so ad type 11 adds "11" to the end of the decrypted
        // prefix.
        String eventData = HexDecryptUtils.decrypt( new byte[] {}, 34) + adType;

        EventLogger.logEvent( HexDecryptUtils.decrypt( new byte[] {}, 199), eventData);
        // Only slots with placement 0 lead to the follow-up action.
        if(adSdk.getPlacement() == 0) {
            dispatchAction( placementId, adType);
        }

        AdRecorder.cachedPayType().recordShow( adSdk);

        Callback currentCallback = callback;
        if(currentCallback != null) {
            currentCallback.onEvent( adSdk);
        }
    }

    public final void dispatchAction(final String placementId, final int adType) {
        if(AdManager.getInstance().isBlocked()) {
            return;
        }

        // Types 10 and 11 share one action, and 104, 106 and 107 share another; any other type
        // logs nothing but still goes on to the pending check.
        switch (adType) {
            case 10:
            case 11:
                AdManager.getInstance().logAction( Base64DecryptUtils.decrypt(new byte[] {}, 147), placementId);
                break;

            case 104:
            case 106:
            case 107:
                AdManager.getInstance().logAction( HexDecryptUtils.decrypt( new byte[] {}, 220), placementId);
                break;
        }

        boolean isPending = AdManager.getInstance().isPending( Base64DecryptUtils.decrypt( new byte[] {}, 110),  placementId);
        // A pending placement is recorded and ends here, so no follow-up load is scheduled.
        if(isPending) {
            AdManager.getInstance().recordPending( HexDecryptUtils.decrypt( new byte[] {}, 76),  placementId);
            return;
        }

        // The follow-up load runs only while AdState reports its default state.
        if(!AdState.isDefaultState()) {
            return;
        }

        // Load the follow-up ad two seconds later
        MainHandler.postToMain(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().loadAd( placementId, new LoadCallback() {
                    @Override
                    public void onLoaded(AdResult placeholder, AdPlatform adSdk) {
                        // Records only when the result is non-null and ready.
                        if(placeholder != null && placeholder.isReady()) {
                            AdManager.getInstance().recordPending( HexDecryptUtils.decrypt( new byte[] {}, 19), placementId);

                            AdManager.getInstance().recordPlacement(placeholder.getPlacement(), placementId);
                        }
                    }
                });
            }
        }, 2000L);
    }

    /**
     * Needs an earlier showAd call with a non-null context, since loader stays null until then.
     */
    public String getPlacement() {
        return loader.getMessage();
    }

    /**
     * Invoked at the end of dispatchEvent with the slot that was shown.
     */
    public interface Callback {
        public void onEvent(AdSlot adSdk);
    }
}
