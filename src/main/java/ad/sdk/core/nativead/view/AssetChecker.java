/*
 * Builds a full-screen native ad view on top of the inherited BaseAdView. initRootLayout picks and
 * inflates a layout from the tracker's platform value; buildViews binds the title, description,
 * subtitle, media and logo views and fills them from adData; onShown reveals the close button and
 * starts a repeating pulse on the button area. Media arrives through addImage or addMediaView,
 * which both call setImageContent to layer images into mediaLayout and then add the logo row.
 * Whichever bitmap imageBitmap holds is recycled in closeAd.
 */
package ad.sdk.core.nativead.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.RatioFrameLayout;
import com.jh.cjwqjh.mi.R;

import ad.sdk.core.tracker.AdTracker;
import adsdk.core.internal.common.base.util.Logger3;
import ads.view.layout.banner.AbstractAppInitializer;
import ads.view.layout.banner.BannerAdController;
import app.ads.AdInfo.view.listener.BaseAdView;
import app.service.adapter.bridge.loader.AssetLoader;

/**
 * Static accessors at the bottom let the anonymous listeners reach instance fields through an
 * explicit AssetChecker argument.
 */
public class AssetChecker extends BaseAdView {
    public View adContentView;
    public RatioFrameLayout mediaLayout;
    public TextView titleView;
    public TextView descriptionView;
    public TextView subtitleView;
    public ImageView closeButton;
    public LinearLayout logoLayout;
    /**
     * Holds either the RGB_565 copy made in addImage or the bitmap from a successful URL load, so
     * that closeAd can recycle it.
     */
    public Bitmap imageBitmap;
    /**
     * Set from the tracker in initRootLayout to 16 or 17; any other value is replaced by 16, so
     * formatText only ever sees those two values.
     */
    public int platform;
    public int layoutId;

    public AssetChecker(@NonNull Context activity, @NonNull ads.view.layout.banner.BaseAdView params) {
        super(activity, params);
    }

    @Override
    public void buildViews() {
        // Must run first: it inflates the layout and sets adContentView and platform, which the
        // binder, every findViewById below and formatText depend on.
        initRootLayout();
        AbstractAppInitializer.Builder binder = new AbstractAppInitializer.Builder(adContentView);
        binder.setDescriptionId(R.id.n2t);
        binder.setMediaLayoutId(R.id.f2x);
        binder.setLogoLayoutId(R.id.r1e);
        binder.setSubtitleId(R.id.title_text);
        binder.setTitleId(R.id.isj);
        viewBinder = binder;
        closeButton = (ImageView) findViewById(R.id.v_r);
        // The logo row is not in the inflated layout; it gets id r1e so it matches the id given to
        // setLogoLayoutId above, and it is only attached to mediaLayout later.
        logoLayout = new LinearLayout(getContext());
        subtitleView = (TextView) findViewById(R.id.title_text);
        mediaLayout = (RatioFrameLayout) findViewById(R.id.f2x);
        titleView = (TextView) findViewById(R.id.isj);
        descriptionView = (TextView) findViewById(R.id.n2t);
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.r1e);
        //初始化事件注册
        clickViews.add(adContentView);
        clickViews.add(mediaLayout);
        clickViews.add(descriptionView);
        String adTitle = "";
        // A null title and an empty title are treated alike; both lead to INVISIBLE, which keeps
        // the title's space in the layout rather than collapsing it as GONE would.
        if (!TextUtils.isEmpty(adData.getTitle())) {
            adTitle = adData.getTitle();
        }
        if (!TextUtils.isEmpty(adTitle)) {
            titleView.setText(adTitle);  //标题
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }
        //描述
        String description = adData.getDescription();
        // A present description and the fallback text both pass through formatText, so the
        // platform-16 insertion applies to either.
        if (!TextUtils.isEmpty(description)) {
            description = formatText(description);
        } else {
            description = formatText(HexDecryptUtils.decrypt(new byte[]{}, 3));
        }
        descriptionView.setText(description);
        //副标题
        if (subtitleView != null) {
            String subtitle;
            if (!TextUtils.isEmpty(adData.getSubtitle())) {
                subtitle = adData.getSubtitle();
            } else {
                subtitle = HexDecryptUtils.decrypt(new byte[]{}, 231);
            }
            subtitleView.setText(subtitle);
            clickViews.add(subtitleView);
        }
        // Called after all fields are assigned, because it reads adContentView and closeButton.
        setViewListener(descriptionView);//事件注册
        // The close button stays hidden until onShown runs.
        closeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onShown(AdTracker tracker, String styleName) {
        super.onShown(tracker, styleName);
        // The delay comes from the adTracker field, not the tracker parameter. A positive value
        // (for example 3000) shows the close button that many milliseconds later; zero or a
        // negative value shows it at once.
        final int delayShow = getDelay(adTracker);
        if (delayShow > 0) {
            // The no-argument Handler binds to the calling thread's Looper, so onShown must be
            // called on a thread that has one, normally the main thread.
            final Handler delayHandler = new Handler();
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getButtonView(AssetChecker.this).setVisibility(View.VISIBLE);
                }
            }, delayShow);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
        // 给buttonView添加呼吸动画
        View mCtaView = adContentView.findViewById(R.id.btn_layout);
        AnimatorSet animatorSet = new AnimatorSet();
        // Set up the pulsating animation
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mCtaView, HexDecryptUtils.decrypt(new byte[]{}, 156), 1f, 0.8f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mCtaView, HexDecryptUtils.decrypt(new byte[]{}, 45), 1f, 0.8f, 1f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);

        animatorSet.setDuration(1000);
        animatorSet.play(scaleX).with(scaleY); // Both animations will be played simultaneously

        // Start the animation
        this.animatorSet = animatorSet;
        animatorSet.start();
    }


    /**
     * Only a four-character text on platform 16 is changed: "abcd" becomes "ab" + the decoded
     * insert + "cd". Any other length, platform 17, or a null or empty text is returned unchanged.
     */
    public final String formatText(String text) {
        if (!TextUtils.isEmpty(text) && text.length() == 4) {
            if (platform == 16) {
                text = text.substring(0, 2) + Base64DecryptUtils.decrypt(new byte[]{}, 49) + text.substring(2);
            }
        }

        return text;
    }


    /**
     * 事件注册
     */
    private void setViewListener(TextView clickView) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        adData.setAdListener(new BannerAdController.AdNotchListener() {
        });
        //点击响应区域与点击视图保持一致
        adContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = getClickView(AssetChecker.this).findViewById(R.id.nx3).getLayoutParams();
                int clickW = getClickView(AssetChecker.this).getWidth();
                int clickH = getClickView(AssetChecker.this).getHeight();
                View clickView = getClickView(AssetChecker.this).findViewById(R.id.nx3);
                int w = clickView.getWidth();
                int h = clickView.getHeight();
                if ((w < clickW) || (h < clickH)) {
                    layoutParams.width = clickW;
                    layoutParams.height = clickH;
                    clickView.setLayoutParams(layoutParams);
                } else {
                    // getClickView returns adContentView, so this removes the listener from the
                    // same observer it was added to.
                    getClickView(AssetChecker.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // 关闭 广告
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the overridden closeAd, so the stored bitmap is recycled as well.
                AssetChecker.this.closeAd();
            }
        });
    }

    @Override
    public void closeAd() {
        super.closeAd();
        // Clearing the reference after recycling makes a second closeAd skip this block.
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            imageBitmap.recycle();
            imageBitmap = null;
        }
    }

    /**
     * 初始化广告视图
     */
    public final void initRootLayout() {
        platform = adTracker.getPlatform();
        // 17 selects lq9 and 16 selects le. Any other value is logged, rewritten to 16 and also
        // uses le.
        switch (platform) {
            case 17:
                layoutId = R.layout.lq9;
                break;

            case 16:
                layoutId = R.layout.le;
                break;

            default:
                platform = 16;
                adTracker.logPlatform(Base64DecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 186));
                // 无效类型使用默认布局
                layoutId = R.layout.le;
                break;
        }
        FrameLayout.LayoutParams lpView = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpView.gravity = Gravity.CENTER;
        // Inflating with a null parent drops the root's own layout params, so lpView supplies
        // them: full width, content height, centered.
        View rootView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        addView(rootView, lpView);
        setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 254)));
        // Looked up only after addView, because findViewById searches this view's attached
        // children.
        adContentView = findViewById(R.id.tqj);
    }


    @Override
    public boolean applyLayout() {
        // Makes this ad view fill its parent, centered. The method always reports success.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        setLayoutParams(lp);
        return true;
    }


    @Override
    public String getStyleName() {
        // Returns a fixed style name decoded at call time.
        return HexDecryptUtils.decrypt(new byte[]{}, 234);
    }

    /**
     * 设置内容
     */
    public final void setImageContent(final RatioFrameLayout relativeLayout, Bitmap admobBitmap) {

        // There are three cases. With a bitmap, it is shown directly. With no bitmap but a
        // non-empty image URL, an empty image view is shown and filled asynchronously. With
        // neither, only a background color is set. The image is added before the svg overlay so
        // that the overlay draws on top in the FrameLayout.
        if (admobBitmap != null) {
            FrameLayout.LayoutParams lpImage = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            ImageView img = createImageView(getContext(), admobBitmap);
            relativeLayout.addView(img, lpImage);
            ImageView logo = new ImageView(getContext());
            logo.setScaleType(ImageView.ScaleType.FIT_XY);
            logo.setImageResource(R.drawable.svg);
            relativeLayout.addView(logo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imgUrl = getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                // 大图
                FrameLayout.LayoutParams lpImage = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                final ImageView img = createImageView(getContext(), null);
                relativeLayout.addView(img, lpImage);
                ImageView im1 = new ImageView(getContext());
                im1.setScaleType(ImageView.ScaleType.FIT_XY);
                im1.setImageResource(R.drawable.svg);
                relativeLayout.addView(im1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                loadImage(imgUrl, new AssetLoader.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // The callback can arrive after setup. When the tracker field is null, it
                        // logs and returns without touching any view.
                        if (getTracker(AssetChecker.this) == null) {
                            Logger3.logError(Base64DecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 16));
                            return;
                        }
                        if (bitmap == null) {
                            Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 23));
                            relativeLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 195)));
                        } else {
                            Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 90));
                            // A loaded bitmap is recorded in imageBitmap before it is displayed,
                            // so closeAd will recycle it.
                            setRecordBitmap(AssetChecker.this, bitmap);
                            img.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String msg) {
                        if (getAdTracker(AssetChecker.this) == null) {
                            Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 212));
                            return;
                        }
                        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 237) + msg);
                        relativeLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 58)));
                    }
                });
            } else {
                relativeLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 210)));
            }
        }
        // This runs in every case, including before an asynchronous load has finished.
        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 92));
    }

    @Override
    public void addImage(Bitmap bitmap) {
        // The original bitmap is shown with FIT_CENTER, above the layers setImageContent adds from
        // the copy.
        ImageView img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setImageBitmap(bitmap);
        img.setId(R.id.jdn);
        FrameLayout.LayoutParams img_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        img_lp.gravity = Gravity.CENTER;
        // Bitmap.copy returns null if the copy fails; setImageContent then falls through to its
        // URL or background-color path.
        imageBitmap = bitmap.copy(Bitmap.Config.RGB_565,true);
        setImageContent(mediaLayout, imageBitmap);
        mediaLayout.addView(img, img_lp);
        FrameLayout.LayoutParams layoutParams_logo = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_logo.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // logoLayout can have only one parent, and both addImage and addMediaView add it, so only
        // one of them may run per instance. It is added last so it draws above the media, at the
        // bottom right.
        mediaLayout.addView(logoLayout, layoutParams_logo);
        setGGLogo(logoLayout);
    }

    @Override
    public void addMediaView(View nativeAdView) {
        FrameLayout.LayoutParams layout_Params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layout_Params.gravity = Gravity.CENTER;
        float ratio = 1.6f;
        // The media frame's ratio is fixed at 1.6 before any content is added.
        mediaLayout.setRatio(ratio);
        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 134) + ratio);
        // The media bitmap from adData is layered first, so the native ad view added next draws
        // above it.
        setImageContent(mediaLayout, adData.getMediaBitmap());
        // A ConstraintLayout child is added with its own layout params. Any other child gets a
        // centered layout that fills the frame.
        if(nativeAdView instanceof ConstraintLayout) {
            mediaLayout.addView(nativeAdView);
        } else {
            mediaLayout.addView(nativeAdView, layout_Params);
        }
        FrameLayout.LayoutParams layoutParams_logo = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_logo.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(logoLayout, layoutParams_logo);
        setGGLogo(logoLayout);
    }

    /**
     * Used by the load-success callback; returns the same field as getAdTracker.
     */
    public static AdTracker getTracker(AssetChecker assetChecker) {
        return assetChecker.adTracker;
    }

    public static View getClickView(AssetChecker assetChecker) {
        return assetChecker.adContentView;
    }

    /**
     * Returns its argument unchanged after storing it.
     */
    public static Bitmap setRecordBitmap(AssetChecker assetChecker, Bitmap bitmap) {
        assetChecker.imageBitmap = bitmap;
        return bitmap;
    }

    public static ImageView getButtonView(AssetChecker assetChecker) {
        return assetChecker.closeButton;
    }

    public static AdTracker getAdTracker(AssetChecker assetChecker) {
        return assetChecker.adTracker;
    }
}
