/*
 * Builds a full-screen splash-style native ad view. buildViews inflates a landscape or portrait
 * layout based on the current orientation, registers the title, description, button, media and
 * logo ids with a view binder, fills the texts from adData with fallbacks, shows the host app's
 * name, version and icon, and attaches the layout. Media arrives later through addImage (a bitmap)
 * or addMediaView (a view). Each of these places the logo layout at the bottom right of the media
 * container, so buildViews must run first. A 4-second CountDownTimer starts in onShown, updates
 * the skip text each tick and closes the ad when it ends, and closeAd cancels it.
 */
package app.ads.core.view.nativead;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ripple.RippleView;
import com.widget.RatioFrameLayout;
import com.jh.app.mi.R;

import ad.sdk.core.tracker.AdTracker;
import adsdk.core.internal.common.base.util.Logger3;
import ads.view.layout.banner.AbstractAppInitializer;
import ads.view.layout.banner.BaseAdView;
import app.ads.core.data.AdData;
import app.service.adapter.bridge.loader.AssetLoader;

public class BaseRequestTask extends app.ads.AdInfo.view.listener.BaseAdView {
    /**
     * Skip label: it stays as the layout defines it until the countdown makes it visible with the
     * remaining seconds, and tapping it closes the ad.
     */
    public TextView skipText;
    /**
     * Ratio-keeping container that holds the media (image or media view), the shadow overlay and
     * the logo layout. Its ratio is set by addImage or addMediaView.
     */
    public RatioFrameLayout mediaLayout;
    /**
     * Created in buildViews but not part of the inflated layout; addImage or addMediaView adds it
     * to mediaLayout. A View can have only one parent, so adding it a second time throws
     * IllegalStateException.
     */
    public LinearLayout logoLayout;
    /**
     * Created in buildViews, started in onShown, and cancelled in closeAd.
     */
    public CountDownTimer countDownTimer;
    /**
     * Root of the inflated layout. loadAppInfo looks its views up here, so it must be set before
     * that call.
     */
    public ViewGroup contentView;

    public BaseRequestTask(Context context, BaseAdView data) {
        super(context, data);
    }

    /**
     * Sets an empty click listener on the whole ad view so taps on the background are consumed and
     * do not reach views behind it. The skip text closes the ad, and the ripple button's inner
     * view is handed to bindActionButton.
     */
    private void setListener(RippleView greenButton) {
        //拦截整个视图的点击
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
        bindActionButton(greenButton.getButtonView());
    }



    @Override
    public void addImage(Bitmap bitmap) {
        // A null bitmap records the event on the tracker instead of showing an image. With a known
        // position (not -1) it sets a tracker value; otherwise it reports a CLICK-type event with
        // the tracker's timestamp. It then marks that there is no media view and returns without
        // adding the logo.
        if (bitmap == null) {
            Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 188));
            if (adTracker.getPosition() != -1) {
                adTracker.setValue(Base64DecryptUtils.decrypt(new byte[]{}, 130), "");
            } else {
                AdData.reportClick(adTracker.buildUrl(Base64DecryptUtils.decrypt(new byte[]{}, 186)), AdData.EventType.CLICK, adTracker.getTimestamp());
            }
            hasMediaView = false;
            return;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ad_image);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //适应屏幕
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        //宽或者高小于某个界定时按照原尺寸显示
        if(width < 150 || height < 150){
            layoutParams.width = width;
            layoutParams.height = height;
        }
        //图片适配，宽大于高时按照图片原比例显示
        if(width>height){
            mediaLayout.setRatio(width*1.0f/height);
        }
        // The image is added before the logo, so the logo draws on top of it in the bottom-right
        // corner.
        mediaLayout.addView(imageView, layoutParams);

        //添加 GG 标签
        FrameLayout.LayoutParams ggLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ggLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaLayout.addView(logoLayout, ggLayoutParams);
        setGGLogo(logoLayout);
    }

    @Override
    public void addMediaView(View mediaView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Media views always get a fixed 4:3 ratio (≈1.333) regardless of their content.
        mediaLayout.setRatio(4.0f / 3.0f);
        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 100) + 4.0f / 3.0f);
        // Passing a null bitmap makes setupMedia load the ad's image URL as a backdrop plus
        // shadow. Those are added before the media view, so the media view draws above them and
        // the logo above all.
        setupMedia(mediaLayout, null);
        mediaLayout.addView(mediaView, layoutParams);
        //添加 GG 标签
        FrameLayout.LayoutParams ggLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ggLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaLayout.addView(logoLayout, ggLayoutParams);
        setGGLogo(logoLayout);
    }


    @Override
    public void buildViews() {
        //根据配置选择横屏或竖屏布局
        int idx = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
        if (idx == 0) {
            //全屏横屏
            contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ad_splash_landscape, null);
        } else {
            //全屏竖屏
            contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ad_splash_portrait, null);
        }

        TextView tvTitle = (TextView) contentView.findViewById(R.id.title_text);
        skipText = (TextView) contentView.findViewById(R.id.skip_text);
        mediaLayout = (RatioFrameLayout) contentView.findViewById(R.id.media_container);
        TextView tvDesc = (TextView) contentView.findViewById(R.id.desc_text);
        RippleView rippleView = (RippleView) contentView.findViewById(R.id.ripple_button);

        // The ripple button's inner view gets the download_button id so the binder below can find
        // it by that id.
        rippleView.getButtonView().setId(R.id.download_button);

        //添加 GG 标签
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.ad_logo_layout);

        // The binder records ids only. The logo id refers to logoLayout, which is not in
        // contentView until addImage or addMediaView adds it.
        AbstractAppInitializer.Builder viewHolder = new AbstractAppInitializer.Builder(contentView);
        viewHolder.setButtonId(R.id.download_button);
        viewHolder.setTitleId(R.id.title_text);
        viewHolder.setDescId(R.id.desc_text);
        viewHolder.setMediaId(R.id.media_container);
        viewHolder.setLogoId(R.id.ad_logo_layout);
        this.viewBinder = viewHolder;
        if (idx == 0) {
            //全屏横屏
            mediaLayout.setScreenOrientation(0);
        } else {
            //全屏竖屏
            mediaLayout.setScreenOrientation(1);
        }


        // 4000 ms total with 100 ms ticks. The timer is only created here; onShown starts it.
        countDownTimer = new CountDownTimer(4000, 100) {
            @Override
            public void onFinish() {
                /** 倒计时结束回调方法 */
                closeAd();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                /** 倒计时进行中回调方法*/
                long i = millisUntilFinished / 1000;//剩余秒数
                if (skipText != null && i < 4) {
                    skipText.setVisibility(View.VISIBLE);
                    skipText.setText(HexDecryptUtils.decrypt(new byte[]{}, 41) + (i + 1) + HexDecryptUtils.decrypt(new byte[]{}, 135));
                }
            }
        };


        //添加广告标识
        View adDing = contentView.findViewById(R.id.ad_flag);
        adDing.setBackgroundColor(Color.WHITE);
        adDing.setPadding(0, 0, 0, 0);
        // The cast requires the ad_flag view's parent in both layouts to be a FrameLayout;
        // otherwise it throws ClassCastException.
        FrameLayout.LayoutParams flagParams = (FrameLayout.LayoutParams) adDing.getLayoutParams();
        flagParams.setMargins(0, 0, 0, 0);
        adDing.setLayoutParams(flagParams);
        clickViews.add(adDing);


        // Without ad data the method stops here: no texts, no app info, no listeners, no media or
        // button click views, and contentView is never added to this view.
        if (adData == null) {
            return;
        }
        if (rippleView != null) {
            rippleView.setButtonColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 17)));
            rippleView.setRipplesColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 119)));
        }

        String desc = "";
        String text = "";
        String buttonTip = "";
        // The description stays empty when missing, while the title and button text fall back to
        // fixed strings.
        if (!TextUtils.isEmpty(adData.getDesc())) {
            desc = adData.getDesc();
        }
        if (!TextUtils.isEmpty(adData.getTitle())) {
            text = adData.getTitle();
        } else {
            text = Base64DecryptUtils.decrypt(new byte[]{}, 174);
        }
        if (!TextUtils.isEmpty(adData.getButtonText())) {
            buttonTip = adData.getButtonText();
        } else {
            buttonTip = Base64DecryptUtils.decrypt(new byte[]{}, 162);
        }


        //标题
        if (tvTitle != null && !TextUtils.isEmpty(text)) {
            tvTitle.setText(text);
        }

        // When there is no description, the title is shown in the description line too.
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(text)) {
            if (TextUtils.isEmpty(desc)) {
                desc = text;
            }
            //子描述
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(desc);

        }

        // 媒体资源
        clickViews.add(this.mediaLayout);

        //下载布局
        clickViews.add(rippleView);

        // These steps run only when adData is present.
        rippleView.getButtonView().setText(buttonTip);
        // The layout ids app_name, app_version and app_icon are looked up inside contentView, so
        // this call must follow the inflation above.
        loadAppInfo();
        setListener(rippleView);
        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 46));

          FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // The inflated layout is attached last, filling this view.
        addView(contentView, layoutParams);
    }


    @Override
    public void closeAd() {
        // Cancelling first stops onFinish from calling closeAd again after the user has already
        // skipped.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.closeAd();
    }


    /**
     * 加载应用信息
     */
    public final void loadAppInfo() {
        // Shows the label, versionName and icon of the package this code runs in, taken from
        // getContext().getPackageName().
        TextView tvAppName = (TextView) contentView.findViewById(R.id.app_name);
        TextView appVersion = (TextView) contentView.findViewById(R.id.app_version);
        ImageView ivAppIcon = (ImageView) contentView.findViewById(R.id.app_icon);

        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
            //应用名称
            tvAppName.setText(packageInfo.applicationInfo.loadLabel(pm));
            //版本号
            appVersion.setText(packageInfo.versionName);
            //应用logo
            ivAppIcon.setImageDrawable(packageInfo.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the three views keep whatever the layout defines.
            e.printStackTrace();
        }
    }

    @Override
    public void onShown(AdTracker tracker, String name) {
        super.onShown(tracker, name);
        if (countDownTimer != null) {
            // Starting the timer only after the ad is reported shown makes the 4 seconds count
            // from display rather than from view building.
            countDownTimer.start();
        }
    }


    public final void setupMedia(RatioFrameLayout mediaContainer, Bitmap bitmap) {
        // With a bitmap, the image and a shadow overlay are added at once. The shadow is added
        // second, so it draws over the image.
        if (bitmap != null) {
            ImageView posterImg = createImageView(getContext(), bitmap);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams
                    .MATCH_PARENT);
            mediaContainer.addView(posterImg, layoutParams);

            //添加阴影遮罩
            ImageView blackView = new ImageView(getContext());
            blackView.setScaleType(ImageView.ScaleType.FIT_XY);
            blackView.setImageResource(R.drawable.media_shadow);
            FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                    .LayoutParams.MATCH_PARENT);
            mediaContainer.addView(blackView, shadowParams);
        } else {
            String imageUrl = getImageUrl();

            // An empty URL adds nothing to the container.
            if (!TextUtils.isEmpty(imageUrl)) {
                // The placeholder and shadow are added immediately, and the bitmap fills in
                // asynchronously through the callback below.
                final ImageView adImage = createImageView(getContext(), null);
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                        .LayoutParams.MATCH_PARENT);
                mediaContainer.addView(adImage, imageParams);

                //添加阴影遮罩
                ImageView blackView = new ImageView(getContext());
                blackView.setScaleType(ImageView.ScaleType.FIT_XY);
                blackView.setImageResource(R.drawable.media_shadow);
                FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                        .LayoutParams.MATCH_PARENT);
                mediaContainer.addView(blackView, shadowParams);

                loadImage(imageUrl, new AssetLoader.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // A callback that arrives after adData has become null, or with a null
                        // bitmap, leaves the placeholder empty. A load failure is only logged.
                        if (adData == null) {
                            Logger3.logError(Base64DecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 87));
                            return;
                        }

                        if (bitmap == null) {
                            Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 234));
                            return;
                        }
                        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 132));
                        adImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(String url, String message) {
                        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 98) + message);
                    }
                });
            }
        }
        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 77));

    }


    @Override
    public boolean applyLayout() {

        // The ad view fills its parent and is centered. The method always returns true.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        //居中显示
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public String getStyleName() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 200);
    }
}
