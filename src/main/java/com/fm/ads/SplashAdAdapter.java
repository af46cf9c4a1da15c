package com.fm.ads;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigStore;

import sdk.ads.ads.Placeholder;
import sdk.core.ads.app.ads.AdSourceManager;
import sdk.core.ads.common.AdApplication;
import sdk.core.ads.common.AdData;
import sdk.core.ads.common.AdListener;
import sdk.core.ads.common.DeviceUtils;
import sdk.core.ads.common.MainThreadPoster;
import sdk.core.common.ads.utils.Logger2;

public class SplashAdAdapter extends AdApplication {

    public static final String adapterName = Base64DecryptUtils.decrypt(new byte[]{}, 168);

    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 98);

    public boolean isinitBH = false;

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
        Placeholder.getInstance().setSecret(MainThreadPoster.getUsbDebugKey().getUsbChargingKey());
        super.onDestroy();

    }

    @Override
    public void clearTimeOutAd(AdData adData) {
        Placeholder.getInstance().clearTimeOut(adData);
    }

    @Override
    public void checkAD(AdData adData) {

    }

    @Override
    public void loadAD(AdData adData) {
        Placeholder.getInstance().load(adData);
    }

    @Override
    public void loadAdSource(DeviceUtils deviceUtils) {
        Placeholder.getInstance().setAppId(deviceUtils.getAppId());
        isAcBackOpen =  ConfigStore
                .resolveKey(Base64DecryptUtils.decrypt(new byte[]{}, 137))
                .equals(HexDecryptUtils.decrypt(new byte[]{}, 116));

        AdSourceManager.getInstance();
    }


    @Override
    public void openAD(AdData adData, AdListener adListener) {
        Placeholder.getInstance().open(adData, adListener);
    }

    @Override
    public void closeAD(AdData adData) {
        Placeholder.getInstance().close(adData);
    }

    public void openSplash(AdData adData, String wildcardPlaceId) {
        Placeholder.getInstance().showSplash(adData, wildcardPlaceId);
    }
}
