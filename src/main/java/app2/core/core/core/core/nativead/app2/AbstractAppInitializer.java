package app2.core.core.core.core.nativead.app2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import adsdk.core.internal.common.base.util.AppContext;
import app2.ad.sdk.core.internal.tracking.AdEventTracker;
import app2.ads.core.common.internal.runtime.AppHolder;
import app2.ads.sdk.core.impl.click.ClickTracker;
import app2.ads.sdk.core.impl.overlay.Placeholder;
import adsdk.core.internal.common.base.util.Logger3;

public class AbstractAppInitializer {
    public Placeholder adLoadedCallback;
    public BaseAdInfo adTracker;
    public View adData;
    public NativeAd.NativeAdInteractionListener imagePath;

    public ClickTracker<BaseAdInfo> message;
    public Handler reshowMessageTask;
    public AdEventTracker<BaseAdInfo> progressDialog;

    public AbstractAppInitializer() {
        Context context = AppContext.getContext();
        AdEventTracker<BaseAdInfo> client = progressDialog = new AdEventTracker<>(context,
                HexDecryptUtils.decrypt(new byte[]{}, 243));
        message = new ClickTracker<>(context, client);
        reshowMessageTask = new Handler(Looper.getMainLooper());
    }

    public static BaseAdInfo adData(AbstractAppInitializer initializer) {
        return initializer.adTracker;
    }

    public static void trackShow(AbstractAppInitializer initializer) {
        initializer.needsStart();
    }

    public static void trackEvent(AbstractAppInitializer initializer, AdEvent event) {
        initializer.reshowMessageTask(event);
    }

    public static ClickTracker<BaseAdInfo> getMessage(AbstractAppInitializer initializer) {
        return initializer.message;
    }

    public static NativeAd.NativeAdInteractionListener getImagePath(AbstractAppInitializer initializer) {
        return initializer.imagePath;
    }

    public void progressDialog(View view, NativeAd.NativeAdInteractionListener imagePath) {
        adData = view;
        this.imagePath = imagePath;
        message();
        adLoadedCallback = new Placeholder(reshowMessageTask, view, new Placeholder.AdImageCallback() {
            @Override
            public void onAdShow() {
                if (adTracker != null) {
                    adTracker.setLaunchActivity(AppHolder.get().adData());
                }
                trackShow(AbstractAppInitializer.this);
            }
        });
        reshowMessageTask.removeCallbacks(adLoadedCallback);
        reshowMessageTask.post(adLoadedCallback);
    }

    public void adLoadedCallback() {
        if (message != null) {
            message.reset();
        }

        if (adLoadedCallback != null) {
            reshowMessageTask.removeCallbacks(adLoadedCallback);
        }
    }

    public void imagePath(BaseAdInfo adInfo) {
        this.adTracker = adInfo;
    }

    /**
     * Tracks the given ad event.
     */
    public final void reshowMessageTask(AdEvent event) {
        Logger3.log(HexDecryptUtils.decrypt(new byte[0], 160), new Object[0]);
        progressDialog.reshowMessageTask(event, adTracker);
    }

    /**
     * Reports the ad view and notifies the listener.
     */
    public final void needsStart() {
        reshowMessageTask(AdEvent.VIEW);
        if (imagePath != null)
            imagePath.onAdShow();
    }

    /**
     * Add Click Track
     */
    public final void message() {
        if (adData == null) {
            return;
        }

        adData.requestFocus();
        adData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reshowMessageTask(AdEvent.CLICK);
                getMessage(AbstractAppInitializer.this).handleClick(adData(AbstractAppInitializer.this));
                if (getImagePath(AbstractAppInitializer.this) != null) {
                    getImagePath(AbstractAppInitializer.this).onAdClick();
                }
            }
        });
    }
}
