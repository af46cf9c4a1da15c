/*
 * Ad adapter that delegates loading, opening, closing, splash requests and release of timed-out
 * ads to the Placeholder singleton, passing each AdTracker through unchanged. loadAdSource starts
 * that SDK with the app id from DeviceUtils, sets the shared static isAcBackOpen from a
 * ConfigStore value, then touches AdManager's instance. init and onPause only add logging to the
 * superclass behaviour, and checkAD does nothing.
 */
package com.fm.ads;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigStore;

import ad.feed.loader.Placeholder;
import ad.mediation.core.adapter.AdApplication;
import ad.mediation.core.adapter.DeviceUtils;
import ad.sdk.base.app.manager.AdManager;
import ad.sdk.core.tracker.AdTracker;
import app.ads.common.runtime.context.AppGlobals;
import app.sdk.core.common.util.Logger2;

public class SplashAdAdapter extends AdApplication {

    public static final String adapterName = Base64DecryptUtils.decrypt(new byte[]{}, 168);

    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 98);

    public boolean isinitBH = false;

    /**
     * Static and shared by every instance; false until loadAdSource compares the configured value,
     * and recomputed on each call.
     */
    public static boolean isAcBackOpen;


    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 121));
        return true;
    }

    @Override
    public String getName() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 56);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 247));
    }


    @Override
    public void openSplash(String placeId, String wildcardPlaceId, String cfgContent, String tag) {
        Placeholder.getInstance().openSplash(placeId, wildcardPlaceId, cfgContent, tag);
    }


    @Override
    public void onDestroy() {
        // Hands the current top activity to Placeholder before the superclass teardown runs.
        Placeholder.getInstance().onActivity(AppGlobals.getInstance().getTopActivity());
        super.onDestroy();

    }

    @Override
    public void clearTimeOutAd(AdTracker tracker) {
        Placeholder.getInstance().releaseAd(tracker);
    }

    @Override
    public void checkAD(AdTracker tracker) {

    }

    @Override
    public void loadAD(AdTracker tracker) {
        Placeholder.getInstance().loadAd(tracker);
    }

    @Override
    public void loadAdSource(DeviceUtils deviceUtils) {
        Placeholder.getInstance().startSdk(deviceUtils.getAppId());
        isAcBackOpen =  ConfigStore
                .resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 137))
                .equals(HexDecryptUtils.decrypt(new byte[]{}, 116));

        // The returned instance is discarded; the call only obtains AdManager's singleton here.
        AdManager.getInstance();
    }


    @Override
    public void openAD(AdTracker tracker, app.ads.AdInfo.AdListener.Placeholder adListener) {
        Placeholder.getInstance().openAd(tracker, adListener);
    }

    @Override
    public void closeAD(AdTracker tracker) {
        Placeholder.getInstance().closeAd(tracker);
    }

    /**
     * Overload distinct from the four-string openSplash: it asks Placeholder for an ad through
     * requestAd rather than openSplash.
     */
    public void openSplash(AdTracker tracker, String wildcardPlaceId) {
        Placeholder.getInstance().requestAd(tracker, wildcardPlaceId);
    }
}
