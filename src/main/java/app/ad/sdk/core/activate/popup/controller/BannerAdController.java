package app.ad.sdk.core.activate.popup.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

import app.ad.sdk.core.activate.common.AdData;
import app.ad.sdk.core.activate.common.ResultDispatcher;
import app.ad.sdk.core.activate.common.ResultListener;
import app.ad.sdk.core.activate.popup.AdInfo;
import app.ad.sdk.core.activate.util.ActivityUtils;
import app.ad.sdk.core.activate.window.AdEvent2;

public class BannerAdController implements AbstractAppInitializer, ResultListener {
    public AdEvent2 adData;

    public BannerAdController() {
        ResultDispatcher.getInstance().register(this);
    }

    @Override
    public void onResult(boolean available) {
        if (available) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (null != adData) {
            adData.release();
            adData = null;
        }
    }

    @Override
    public void show(final AdInfo bannerAd, final LoggingCallback callback) {
        Activity activity = AdData.enabled().getActivity();
        if (activity != null && !ActivityUtils.isSupported(activity)) {
            ActivatePopupStyleViewB popupStyle = ActivatePopupStyleViewB.a(activity);
            popupStyle.setImage(bannerAd.getImage());
            popupStyle.setTitle(buildTitle(bannerAd));
            popupStyle.setClickOpenBtn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != callback) {
                        callback.onOpenClick(v);
                    }
                }
            });
            popupStyle.setClickCancelBtn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != callback) {
                        callback.onCancelClick(v);
                    }
                }
            });
            popupStyle.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (null != callback) {
                        callback.onAttached();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (null != callback) {
                        callback.onDetached();
                    }
                }
            });
            adData = AdEvent2.create(popupStyle, bannerAd.getAdData());
            adData.show();
        }
    }

    public final String buildTitle(AdInfo bannerAd) {
        return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 82))
                .append(HexDecryptUtils.decrypt(new byte[]{}, 159))
                .append(TextUtils.isEmpty(bannerAd.getName()) ? "" : bannerAd.getName())
                .append(HexDecryptUtils.decrypt(new byte[]{}, 152))
                .append(HexDecryptUtils.decrypt(new byte[]{}, 48)).toString();
    }

}
