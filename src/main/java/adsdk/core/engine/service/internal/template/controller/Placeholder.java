/*
 * Loads one template ad for a slot and later shows it. loadAd stores the listener and sends a
 * request to a shared loader. The loader's callback either reports an error, or takes the first ad
 * info, hands any DSP weights to the listener, stores the ad in adInfo and signals the listener.
 * showAd then renders the stored adInfo through the initializer, so it relies on an earlier
 * successful load, and destroy releases the initializer. The static helpers let the anonymous
 * callback reach the instance methods.
 */
package adsdk.core.engine.service.internal.template.controller;

import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

import adsdk.core.internal.common.base.util.Logger3;
import adsdk.core.internal.common.shared.template.controller.AbstractAppInitializer;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.callbacks.AdLoadCallback;
import app2.ads.sdk.internal.core.common.model.AdError;

public class Placeholder {
    public TemplateAd.TemplateAdLoadListener loadListener;
    /**
     * Stays null until a load succeeds, and a later successful load overwrites it.
     */
    public BaseAdInfo adInfo;
    public AbstractAppInitializer initializer = new AbstractAppInitializer();

    public static void notifyAdLoaded(Placeholder placeholder, BaseAdInfo baseAdInfo) {
        placeholder.onAdLoaded(baseAdInfo);
    }

    public static void applyWeight(Placeholder placeholder, BaseAdInfo baseAdInfo) {
        placeholder.applyDspWeight(baseAdInfo);
    }

    public static void handleError(Placeholder placeholder, AdError adError) {
        placeholder.failLoad(adError);
    }

    /**
     * Replaces any earlier listener. A callback from an earlier request that is still pending
     * reads loadListener when it fires, so it reports to the new listener.
     */
    public void loadAd(String str, TemplateAd.TemplateAdLoadListener templateAdLoadListener) {
        Logger3.info(HexDecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 42));
        this.loadListener = templateAdLoadListener;
        app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.Placeholder request = new app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.Placeholder();
        request.message = 1;
        request.slotId = str;
        request.progressDialog = String.valueOf(0);
        request.callback = new AdLoadCallback() {
            @Override
            public void onLoaded(List<BaseAdInfo> list) {
                // A null or empty list counts as no fill and reports ERROR_2001. Only the first
                // element is used, so any further entries are ignored.
                if (list == null || list.size() <= 0) {
                    Placeholder.handleError(Placeholder.this, new AdError(MimoAdError.ERROR_2001));
                    return;
                }
                BaseAdInfo baseAdInfo = list.get(0);
                // A null first entry is handled the same way as an empty list.
                if (baseAdInfo == null) {
                    Placeholder.handleError(Placeholder.this, new AdError(MimoAdError.ERROR_2001));
                    return;
                }
                Logger3.info(HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 184));
                // Weights are applied first, so the listener gets them before its onAdLoaded call.
                Placeholder.applyWeight(Placeholder.this, baseAdInfo);
                Placeholder.notifyAdLoaded(Placeholder.this, baseAdInfo);
            }

            @Override
            public void onFailed(AdError error) {
                Logger3.debug(HexDecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 203) + error.getErrorCode());
                Placeholder.handleError(Placeholder.this, error);
            }
        };
        // The callback may fire later, since this method returns without waiting for it.
        app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.loader.BannerAdController.getInstance().load(request);
    }

    public void destroy() {
        Logger3.info(Base64DecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 125));
        AbstractAppInitializer renderer = initializer;
        if (renderer != null) {
            renderer.destroy();
        }
    }

    /**
     * The listener gets both the error code and the message. With no listener set, the failure is
     * only logged.
     */
    public final void failLoad(AdError adError) {
        String message = HexDecryptUtils.decrypt(new byte[]{}, 197)
                + adError.getErrorCode()
                + HexDecryptUtils.decrypt(new byte[]{}, 122)
                + adError.getMessage();
        Logger3.debug(Base64DecryptUtils.decrypt(new byte[]{}, 1), message);
        TemplateAd.TemplateAdLoadListener listener = loadListener;
        if (listener != null) {
            listener.onAdLoadFailed(adError.getErrorCode(), adError.getMessage());
        }
    }

    /**
     * With weights present and loadListener null, getClass throws a NullPointerException, and the
     * catch below logs it.
     */
    public final void applyDspWeight(BaseAdInfo baseAdInfo) {
        if (baseAdInfo.getDspWeight() == null) {
            Logger3.info(Base64DecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 96));
            return;
        }
        try {
            // Only listeners of a matching class receive the weights, passed in by reflection
            if (!loadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 209))) {
                return;
            }
            // The method is looked up on a class loaded by name, not on the listener's own class.
            // invoke therefore succeeds only when the listener is an instance of that class, and
            // otherwise it throws into the catch.
            Class<?> listenerClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 142));
            Method method = listenerClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 173), JSONArray.class);
            method.setAccessible(true);
            method.invoke(loadListener, baseAdInfo.getDspWeight());
        } catch (Exception e) {
            Logger3.error(HexDecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 143), e);
        }
    }

    /**
     * The ad is stored before the listener is notified, so a listener that calls showAd from
     * onAdLoaded finds it.
     */
    public final void onAdLoaded(BaseAdInfo baseAdInfo) {
        Logger3.info(HexDecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 117));
        this.adInfo = baseAdInfo;
        TemplateAd.TemplateAdLoadListener listener = loadListener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Before a successful load, adInfo is still null and is passed to show as null.
     */
    public void showAd(ViewGroup group, TemplateAd.TemplateAdInteractionListener listener) {
        Logger3.info(HexDecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 22));
        initializer.show(adInfo, group, listener);
    }
}
