package ads.view.layout.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.core.tracker.AdTracker;
import app.sdk.core.common.util.Logger2;

public class BannerAdController {

    public AppConfig2 closeOnTap;
    public View delayMillis;

    public Bitmap maxLines;
    public String extraText;

    public AdEvent2 hasMediaView;
    public Bitmap adInfo;

    public AdNotchListener configNotchView;

    public Object extraData;

    public String message;

    public VideoAdListener adContainerView;

    public String maxLinesAdFormat;
    public String progressDialog;
    public String reshowMessageTask;

    public Placeholder dialog;

    public List<String> recordEnabled = new ArrayList<>();
    public String hasMediaViewAdFormat;
    public AdTracker config;
    public String title;
    public String adDataId;
    public String buttonText;

    public BannerAdController(Context context, AdTracker ad) {
        config = ad;
    }

    public BannerAdController() {
    }

    public String adLoadedCallback() {
        return message;
    }

    public void adData() {
        config.release();
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 90));
        if (adInfo != null && !adInfo.isRecycled()) {
            adInfo.recycle();
        }

        adInfo = null;
        maxLines = null;

        if (extraData != null) {
            extraData = null;
        }

        if (recordEnabled != null) {
            recordEnabled.clear();
            recordEnabled = null;
        }
        if (configNotchView != null) {
            configNotchView = null;
        }
        if (hasMediaView != null) {
            hasMediaView = null;
        }
        if (dialog != null) {
            dialog = null;
        }
        if (adContainerView != null) {
            adContainerView = null;
        }
        if (config != null) {
            config.clear();
        }
        if (delayMillis != null) {
            delayMillis = null;
        }
    }

    public void delayMillis(AbstractAppInitializer callback, List<View> clickables, FrameLayout.LayoutParams params) {
        if (closeOnTap != null) {
            closeOnTap.delayMillis(callback, clickables, params);
        }

        if (config != null && config.getType() != -1) {
            if (config.hasVideo()) {
                config.bindView(Base64DecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 118));
            } else {
                config.bindView(HexDecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 31));
            }

            config.show();
        }
    }

    public Bitmap imagePath() {
        return adInfo;
    }

    public String clickEnabled() {
        return maxLinesAdFormat;
    }

    public void maxLines(ViewGroup parent, List<View> clickables, FrameLayout.LayoutParams params) {
        if (hasMediaView != null) {
            hasMediaView.delayMillis(parent, clickables, params);
        }

        if (config != null && config.getType() != -1) {
            if (config.hasVideo()) {
                config.bindView(HexDecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 33));
            } else {
                config.bindView(Base64DecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 196));
            }

            config.show();
        }
    }

    public String notchEnabled() {
        return progressDialog;
    }

    public void gravityValue(Bitmap bitmap) {
        adInfo = bitmap;
    }

    public String reshowMessageTask() {
        return extraText;
    }

    public String adTracker() {
        return hasMediaViewAdFormat;
    }

    public List<String> hasMediaView() {
        return recordEnabled;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getAdDataId() {
        return adDataId;
    }

    public View getBannerView() {
        return delayMillis;
    }

    public AdTracker message() {
        return config;
    }

    public View closeOnTap() {
        return delayMillis;
    }

    public void recordEnabled(ViewGroup parent, List<View> clickables, ViewGroup.LayoutParams params) {
        maxLines(parent, clickables, (FrameLayout.LayoutParams) params);
    }

    public String buttonEnabled() {
        return reshowMessageTask;
    }

    public void marginTop(Placeholder dialog) {
        this.dialog = dialog;
    }

    public Bitmap progressDialog() {
        return maxLines;
    }

    public interface AppConfig2 {
        void delayMillis(AbstractAppInitializer adView, List<View> clickables, FrameLayout.LayoutParams params);
    }

    public interface AdNotchListener {
    }

    public interface AdEvent2 {
        void delayMillis(ViewGroup parent, List<View> clickables, FrameLayout.LayoutParams params);
    }

    public static abstract interface VideoAdListener {
        void adData(int status, String error);

        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();
    }

    public interface Placeholder {
    }
}
