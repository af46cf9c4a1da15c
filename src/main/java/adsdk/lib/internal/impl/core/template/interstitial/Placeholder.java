/*
 * Drives the on-screen controls of an interstitial video ad: setupViews inflates the template
 * once, binds each control and registers this object as the video view's ad listener, and bindInfo
 * fills in the creative's text and icon. Playback callbacks then update the countdown label from
 * the stored position and duration, and route the end of playback through skipOrFinish or
 * finishVideo. Clicks on content views, skip, close and end-of-video are forwarded to the d_2
 * listener set through setVideoListener. setupViews has to run before bindInfo, onProgress or
 * setMute, because those use the view fields without null checks.
 */
package adsdk.lib.internal.impl.core.template.interstitial;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import adplayer.core.internal.media.video.view.BannerView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.BitmapUtil;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import adsdk.lib.internal.impl.core.util.AppConfig2;
import adsdk.lib.internal.impl.core.util.ViewFinder;
import adsdk.lib.internal.impl.core.util.DialogStrings;
import adsdk.lib.internal.impl.core.util.AdApplication;
import adsdk.lib.internal.impl.core.util.display.AdEvent2;

public class Placeholder implements BannerView.VideoAdListener {
    public ImageView adIcon;
    public TextView adLabel;
    public TextView adMark;
    public TextView adTitle;
    public TextView actionButton;
    public ImageView btnClose;
    public ImageView btnVolume;
    public Context context;
    /**
     * Tracker built in the constructor; the countdown click handler uses it to record the SKIP
     * event for the current ad.
     */
    public adsdk.lib.internal.impl.core.tracker.DataHolder<BaseAdInfo> dataHolder;
    public long duration;
    public BaseAdInfo info;
    public ViewGroup nativeContainer;
    /**
     * Last playback position reported by onProgress and reset to 0 by onVideoStart; together with
     * duration it decides whether skipping is allowed, in the milliseconds that the /1000 seconds
     * conversion implies.
     */
    public long pos;
    public TextView skipCountdown;
    public InterstitialVideoView videoView;
    public View videoView1;
    public InterstitialVideoView.d_2 videoListener;

    public Placeholder(Context context, InterstitialVideoView videoView, BaseAdInfo baseAdInfo) {
        this.context = context;
        this.videoView = videoView;
        this.info = baseAdInfo;
        this.dataHolder = new adsdk.lib.internal.impl.core.tracker.DataHolder<>(context, Base64DecryptUtils.decrypt(new byte[]{}, 178));
    }

    /* Accessors used by the anonymous click listeners. */
    public static boolean callIsSkipVisible(Placeholder placeholder) {
        return placeholder.isSkipVisible();
    }

    /**
     * This accessor and the other static ones below only read fields or call methods of the given
     * instance; the anonymous click listeners in setupViews call them.
     */
    public static InterstitialVideoView getVideoView(Placeholder placeholder) {
        return placeholder.videoView;
    }

    public static void callSkipOrFinish(Placeholder placeholder) {
        placeholder.skipOrFinish();
    }

    public static BaseAdInfo getInfo(Placeholder placeholder) {
        return placeholder.info;
    }

    public static InterstitialVideoView.d_2 getVideoListener(Placeholder placeholder) {
        return placeholder.videoListener;
    }

    public static adsdk.lib.internal.impl.core.tracker.DataHolder getDataHolder(Placeholder placeholder) {
        return placeholder.dataHolder;
    }

    @Override
    public void onVideoReady() {
    }

    @Override
    public void onProgress(int i, int i2) {
        String str;
        // When AppConfig2.keywords returns true for this ad, the progress is dropped, so pos and
        // duration stay at their old values and the label is not updated.
        if (AppConfig2.keywords(this.info)) {
            return;
        }
        this.pos = i;
        this.duration = i2;
        // Remaining time is clamped at zero and rounded to whole seconds. For example, i = 3400
        // and i2 = 15000 give 11600 ms, which becomes 11.6 and displays as "12"; a position of
        // 15200 in a 15000 ms video displays "0".
        double max = (double) Math.max(i2 - i, 0);
        String valueOf = String.valueOf(Math.round((double) Math.round(max / 1000.0d)));
        // Once skipping is allowed, a fixed suffix is appended to the seconds so the label reads
        // as a skip control; the label's click handler uses the same check.
        if (isSkipVisible()) {
            str = valueOf + HexDecryptUtils.decrypt(new byte[]{}, 219);
        } else {
            str = valueOf;
        }
        this.skipCountdown.setText(str);
    }

    public final View.OnClickListener getOnViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Placeholder.getVideoListener(Placeholder.this) != null) {
                    Placeholder.getVideoListener(Placeholder.this).a(view);
                }
            }
        };
    }

    public final boolean isSkipVisible() {
        BaseAdInfo baseAdInfo;
        // Skipping is refused for a null ad or when keywords is true. Otherwise the ad's own
        // isShowSkipButton decides, given the stored position, the duration, the constant 5 and
        // whether more than 5000 has played.
        if (AppConfig2.keywords(this.info) || (baseAdInfo = this.info) == null || !baseAdInfo.isShowSkipButton(this.pos, this.duration, 5L, this.pos > 5000L)) {
            return false;
        }
        return true;
    }

    public final void skipOrFinish() {
        // A skip mode of 0, with keywords false, closes the ad at once: the video is stopped and
        // hidden and listener.a() is called. Every other case goes through finishVideo, which also
        // releases the player.
        if (BaseAdInfo.getSkipMode(this.info, 5) == 0 && !AppConfig2.keywords(this.info)) {
            BannerView bannerView = this.videoView;
            if (bannerView != null) {
                bannerView.stop();
                this.videoView.setVisibility(View.GONE);
            }
            InterstitialVideoView.d_2 listener = this.videoListener;
            if (listener != null) {
                listener.a();
                return;
            }
            return;
        }
        // Also reached when keywords is true, whatever the skip mode is.
        finishVideo();
    }

    /**
     * Stops playback and then calls the video view's p(); both steps are skipped when keywords is
     * true.
     */
    public final void releaseVideo() {
        InterstitialVideoView interstitialVideoView = this.videoView;
        if (interstitialVideoView != null && !AppConfig2.keywords(this.info)) {
            interstitialVideoView.stop();
            this.videoView.p();
        }
    }

    /**
     * Applies the mute state to the player and sets the volume button's selected state to its
     * opposite, so a selected button means sound is on.
     */
    public void setMute(boolean z) {
        this.videoView.setMute(z);
        this.btnVolume.setSelected(!z);
    }

    /**
     * Natural completion goes straight to finishVideo, while onVideoEnd goes through skipOrFinish
     * and may close the ad instead.
     */
    @Override
    public void onVideoFinished() {
        finishVideo();
    }

    @Override
    public void onMuteChanged(boolean z) {
        setMute(z);
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void hideMuteButton() {
        ImageView imageView = this.btnVolume;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * The listener hears onVideoEnd before the player is released. For ads whose rewardAutoSkip is
     * true, a(null) is then also sent, the same callback a content click uses, but with no view.
     */
    public final void finishVideo() {
        InterstitialVideoView.d_2 listener = this.videoListener;
        if (listener != null) {
            listener.onVideoEnd();
        }
        releaseVideo();
        if (this.info.rewardAutoSkip()) {
            InterstitialVideoView.d_2 skipListener = this.videoListener;
            if (skipListener != null) {
                skipListener.a(null);
            }
        }
    }

    @Override
    public void onVideoEnd() {
        skipOrFinish();
    }

    @Override
    public void onVideoPause() {
        InterstitialVideoView.d_2 listener = this.videoListener;
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        InterstitialVideoView.d_2 listener = this.videoListener;
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    @Override
    public void onVideoStart() {
        // Resets the position so that a replay starts the skip check over from zero.
        this.pos = 0L;
        InterstitialVideoView.d_2 listener = this.videoListener;
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    public void setVideoListener(InterstitialVideoView.d_2 listener) {
        this.videoListener = listener;
    }

    /**
     * Requires setupViews to have bound the views first. The icon is loaded only when a local path
     * is present; TextUtils.isEmpty treats both null and "" as absent.
     */
    public void bindInfo(BaseAdInfo baseAdInfo) {
        this.adLabel.setText(baseAdInfo.getBrand());
        this.adTitle.setText(baseAdInfo.getSummary());
        this.actionButton.setText(baseAdInfo.getButtonName());
        this.adMark.setText(baseAdInfo.getAdMark());
        ViewFinder.decorateButton(this.actionButton);
        String iconLocalPath = baseAdInfo.getIconLocalPath();
        if (!TextUtils.isEmpty(iconLocalPath)) {
            // The decoded icon is passed to BitmapUtil.a with a size from
            // AdEvent2.completer(context, 30) and HalfType.ALL before it is shown.
            this.adIcon.setImageBitmap(BitmapUtil.a(BitmapFactory.decodeFile(iconLocalPath, AdEvent2.attributeValues()), AdEvent2.completer(this.context, 30), BitmapUtil.HalfType.ALL));
        }
    }

    public final void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setupViews(ViewGroup viewGroup) {
        // Only the first call inflates and wires the views; later calls leave the existing
        // hierarchy and listeners as they are.
        if (this.videoView1 == null) {
            // The layout depends on the ad's template type. Each lookup pairs a view key with a
            // ClickAreaType, except the two fetched through bindViews.
            this.videoView1 = ViewFinder.inflate(this.context, AdApplication.getTemplateLayout(this.info.getTemplateType()), viewGroup);
            this.nativeContainer = (ViewGroup) ViewFinder.findView(this.videoView1, DialogStrings.buildKey(HexDecryptUtils.decrypt(new byte[]{}, 110)), ClickAreaType.TYPE_OTHER);
            this.skipCountdown = (TextView) ViewFinder.findView(this.videoView1, DialogStrings.buildKey(Base64DecryptUtils.decrypt(new byte[]{}, 249)), ClickAreaType.TYPE_COUNTDOWN);
            this.btnVolume = (ImageView) ViewFinder.bindViews(this.videoView1, DialogStrings.buildKey(Base64DecryptUtils.decrypt(new byte[]{}, 216)));
            this.adLabel = (TextView) ViewFinder.findView(this.videoView1, DialogStrings.buildKey(Base64DecryptUtils.decrypt(new byte[]{}, 133)), ClickAreaType.TYPE_BRAND);
            this.adTitle = (TextView) ViewFinder.findView(this.videoView1, DialogStrings.buildKey(Base64DecryptUtils.decrypt(new byte[]{}, 35)), ClickAreaType.TYPE_SUMMARY);
            this.adMark = (TextView) ViewFinder.findView(this.videoView1, DialogStrings.buildKey(HexDecryptUtils.decrypt(new byte[]{}, 158)), ClickAreaType.TYPE_ADMARK);
            this.actionButton = (TextView) ViewFinder.findView(this.videoView1, DialogStrings.buildKey(HexDecryptUtils.decrypt(new byte[]{}, 34)), ClickAreaType.TYPE_BUTTON);
            this.adIcon = (ImageView) ViewFinder.findView(this.videoView1, DialogStrings.buildKey(HexDecryptUtils.decrypt(new byte[]{}, 166)), ClickAreaType.TYPE_ICON);
            this.btnClose = (ImageView) ViewFinder.bindViews(this.videoView1, DialogStrings.buildKey(Base64DecryptUtils.decrypt(new byte[]{}, 216)));
            this.btnVolume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Placeholder placeholder = Placeholder.this;
                    boolean mute = true;
                    // Passes false to setMute when the video view's f flag is set and true
                    // otherwise, so each tap flips between the two states.
                    if (Placeholder.getVideoView(placeholder).f) {
                        mute = false;
                    }
                    placeholder.setMute(mute);
                }
            });
            this.skipCountdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Until skipping is allowed, tapping the countdown counts as an ordinary ad
                    // click and is forwarded to the listener. After that, it skips or finishes the
                    // video and records a SKIP event.
                    if (Placeholder.callIsSkipVisible(Placeholder.this)) {
                        Placeholder.callSkipOrFinish(Placeholder.this);
                        Placeholder.getDataHolder(Placeholder.this).trackEvent(AdEvent.SKIP, Placeholder.getInfo(Placeholder.this));
                    } else if (Placeholder.getVideoListener(Placeholder.this) != null) {
                        Placeholder.getVideoListener(Placeholder.this).a(view);
                    }
                }
            });
            // Closing always stops and hides the video and then calls listener.a(), the same
            // callback skipOrFinish uses for an immediate close, without checking the skip rules.
            this.btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Placeholder.getVideoView(Placeholder.this).stop();
                    Placeholder.getVideoView(Placeholder.this).setVisibility(View.GONE);
                    if (Placeholder.getVideoListener(Placeholder.this) != null) {
                        Placeholder.getVideoListener(Placeholder.this).a();
                    }
                }
            });
            // Registering this object is what routes progress, start, pause, resume, end and mute
            // callbacks into the methods above.
            this.videoView.setOnVideoAdListener(this);
            // Each content view gets its own forwarding listener, and setClickListener skips any
            // view the template did not provide.
            setClickListener(this.nativeContainer, getOnViewClickListener());
            setClickListener(this.adLabel, getOnViewClickListener());
            setClickListener(this.adTitle, getOnViewClickListener());
            setClickListener(this.adMark, getOnViewClickListener());
            setClickListener(this.actionButton, getOnViewClickListener());
            setClickListener(this.adIcon, getOnViewClickListener());
        }
    }
}
