/*
 * Requests a native ad for one placement and hands the first returned ad, or a failure, to a
 * NativeAd load listener on the main thread. loadAd stores the listener and builds a request whose
 * callback posts to the main thread before calling onAdsLoaded or onError. onAdsLoaded passes any
 * DSP weights to the listener through reflection, stores the ad in the shared initializer and
 * wraps it in a LoadedNativeAd. bindView and destroy work on that same initializer.
 */
package app2.core.core.core.core.nativead.app2;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

import adsdk.core.internal.common.base.util.Logger3;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.Placeholder;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.callbacks.AdLoadCallback;
import app2.ads.sdk.internal.core.common.model.AdError;

public class BannerAdController {
    public AbstractAppInitializer initializer = new AbstractAppInitializer();
    /**
     * Replaced on each loadAd call, so results of an earlier request still go to the newest
     * listener.
     */
    public NativeAd.NativeAdLoadListener loadListener;

    public void loadAd(String placementId, NativeAd.NativeAdLoadListener adListener) {
        loadListener = adListener;
        Placeholder request = new Placeholder();
        request.message = 1;
        request.slotId = placementId;
        request.progressDialog = String.valueOf(1);

        // Both paths post to the main thread, so listener methods run there whichever thread the
        // loader calls back on.
        request.callback = new AdLoadCallback() {
            @Override
            public void onLoaded(final List<BaseAdInfo> ads) {
                adsdk.core.internal.common.base.util.BannerAdController.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        BannerAdController.this.onAdsLoaded(ads);
                    }
                });
            }

            @Override
            public void onFailed(final AdError error) {
                adsdk.core.internal.common.base.util.BannerAdController.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        BannerAdController.this.onError(error);
                    }
                });
            }
        };

        // Loading starts only after the callback is attached, and results come back through that
        // callback.
        app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.loader.BannerAdController.getInstance()
                .load(request);
    }

    public void destroy() {
        // The field is public, so it can be reassigned to null; the check avoids a crash in that
        // case.
        if (initializer != null)
            initializer.release();
    }

    /**
     * A null listener means the failure is dropped without notice.
     */
    public final void onError(AdError error) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(error.getErrorCode(), error.getMessage());
        }
    }

    public final void onAdsLoaded(List<BaseAdInfo> ads) {
        AdError error;

        // Only the first ad is used. A null or empty list, or a null first entry, is reported as
        // ERROR_2001.
        if (ads != null && ads.size() > 0) {
            BaseAdInfo adInfo = ads.get(0);
            if (adInfo != null) {
                // Weights are handed over before success is reported, so the listener has them
                // before onAdLoadSuccess.
                applyDspWeight(adInfo);
                initializer.setAdInfo(adInfo);
                LoadedNativeAd nativeAd = new LoadedNativeAd();
                nativeAd.setAdInfo(adInfo);
                // The ad stays in the initializer even when no listener is set.
                if (loadListener != null)
                    loadListener.onAdLoadSuccess(nativeAd);
                return;
            } else
                error = new AdError(MimoAdError.ERROR_2001);
        } else
            error = new AdError(MimoAdError.ERROR_2001);
        onError(error);
    }

    // Hands the DSP weights to the listener through a reflectively looked-up method when its class matches.
    public final void applyDspWeight(BaseAdInfo adInfo) {
        // Without weights, only a log entry is written. Any reflection failure is caught and
        // logged, so the load still goes on to report success.
        if (adInfo.getDspWeight() != null) {
            try {
                // The match is a substring test on the listener class's toString, and the found
                // method is invoked on the listener with the weights array.
                if (loadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{ }, 34))) {
                    Class<?> clazz = Class.forName(
                            HexDecryptUtils.decrypt(new byte[]{}, 4));
                    Method method = clazz.getMethod(HexDecryptUtils.decrypt(
                                    new byte[]{}, 27),
                            JSONArray.class);
                    method.setAccessible(true);
                    method.invoke(loadListener, adInfo.getDspWeight());
                }
            } catch (Exception e) {
                Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 130),
                        Base64DecryptUtils.decrypt(new byte[]{}, 207), e);
            }
        }
        else
            Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 251),
                    Base64DecryptUtils.decrypt(new byte[]{}, 220));
    }

    /**
     * Binds the view through the initializer that holds the most recently loaded ad.
     */
    public void bindView(View view, NativeAd.NativeAdInteractionListener listener) {
        initializer.registerView(view, listener);
    }
}
