/*
 * Shows one feed ad inside a fixed-height frame. buildViews must run first: it reads the setting
 * type from the tracker and builds one of two view trees. Types 9–11 get a bare frame with a close
 * icon from initCloseButton; every other type gets the inflated layout from initLayout. loadAd
 * then calls applyLayout, which sizes the view from the same setting type and chooses between
 * binding media and showing the ad at once. Media arrives through addImage, addMediaView or
 * bindImage, which fill mediaLayout; closeAd recycles the bitmap this view holds.
 */
package app.ads.AdInfo.view.feed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.cjwqjh.mi.R;
import com.widget.RatioFrameLayout;

import ad.sdk.core.tracker.AdTracker;
import adsdk.core.internal.common.base.util.Logger3;
import ads.view.layout.banner.AbstractAppInitializer;
import app.service.adapter.bridge.loader.AssetLoader;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder;

public class FeedAdView extends app.ads.AdInfo.view.listener.BaseAdView {

    public TextView descriptionView;
    public TextView buttonTextView;
    public ImageView closeButton;
    public ViewGroup contentView;

    /**
     * Set in buildViews and read later by applyLayout and initLayout, so buildViews must run
     * before either of them uses it.
     */
    public int settingType;
    public TextView titleView;
    public RatioFrameLayout mediaLayout;
    /**
     * Height in pixels worked out by applyLayout, also used for this view's layout params.
     */
    public int heightPx;

    public LinearLayout logoRow;
    /**
     * Bitmap this view owns: a copy made in addImage or the result of an async load; closeAd
     * recycles it.
     */
    public Bitmap imageBitmap;

    public FeedAdView(Context context, ads.view.layout.banner.BaseAdView adInfo) {
        super(context, adInfo);
        HexDecryptUtils.decrypt(new byte[]{}, 159);
    }

    @Override
    public String getStyleName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 117);
    }

    @Override
    public void onShown(AdTracker tracker, String name) {
        // Types 9–11 never set titleView because initCloseButton skips it, so for them only the
        // superclass step runs here.
        super.onShown(tracker, name);
        if (titleView == null) {
            return;
        }

        // Makes the title shrink to 80% and back in each one-second cycle, with no end. The set
        // goes in the inherited animatorSet field so it can still be reached after this method
        // returns.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(titleView, HexDecryptUtils.decrypt(new byte[]{}, 29), new float[]{1.0F, 0.8F, 1.0F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(titleView, HexDecryptUtils.decrypt(new byte[]{}, 154), new float[]{1.0F, 0.8F, 1.0F});
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        set.setDuration(1000).play(scaleX).with(scaleY);
        animatorSet = set;
        set.start();
    }

    @Override
    public void loadAd(AdTracker tracker) {
        // A view that already has a parent is not laid out again; the event is reported through
        // the adTracker field, not the tracker argument.
        if (getParent() != null) {
            Logger3.logError(Base64DecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 86) + this);
            adTracker.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 44), "", "");
            return;
        }

        // Example: type 3 sets 120dp and returns true, so media is bound; type 10 sets 80dp and
        // returns false, so the ad is shown without waiting for media.
        if (applyLayout()) {
            bindMedia(tracker);
        } else {
            hasMediaView = true;
            if (viewBinder != null) {
                registerViews(viewBinder.getAdData());
            }
            onShown(tracker, getStyleName());
        }
    }

    @Override
    public boolean applyLayout() {
        int heightDp;
        boolean result = false;
        // Types 1–4 and the default touch buttonTextView and descriptionView, which only
        // initLayout assigns. Types 9–11 leave them alone because initCloseButton builds neither
        // view.
        switch (settingType) {
            case 1:
                heightDp = 80;
                buttonTextView.setLines(2);
                result = true;
                break;
            case 2:
                heightDp = 100;
                buttonTextView.setLines(2);
                result = true;
                break;
            case 3:
                heightDp = 120;
                buttonTextView.setLines(3);
                result = true;
                break;
            case 4:
                heightDp = 150;
                buttonTextView.setLines(3);
                result = true;
                break;
            case 9:
                heightDp = 50;
                break;
            case 10:
                heightDp = 80;
                break;
            case 11:
                heightDp = 100;
                break;
            default:
                descriptionView.setLines(1);
                buttonTextView.setLines(1);
                heightDp = 50;
                result = true;
                break;
        }
        // Only the height depends on the setting type; the width always fills the parent.
        heightPx = Placeholder.dpToPx(getContext(), heightDp);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        return result;
    }


    @Override
    public void closeAd() {
        super.closeAd();
        // The bitmap is nulled after recycling, so a second closeAd, or a null or already-recycled
        // bitmap, skips the recycle.
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            imageBitmap.recycle();
            imageBitmap = null;
        }
    }

    @Override
    public void addImage(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.jdn);
        // Float division keeps the fraction: a 1280×720 bitmap gives a ratio of about 1.78, which
        // mediaLayout uses to size itself.
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float ratio = width / height;
        mediaLayout.setRatio(ratio);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        // The mutable RGB_565 copy is the bitmap this view keeps and later recycles; the caller's
        // bitmap is only shown in imageView.
        imageBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // bindImage adds its children before imageView is added, so imageView ends up last and is
        // drawn on top of them.
        bindImage(mediaLayout, imageBitmap);
        mediaLayout.addView(imageView, layoutParams);
        // The child count is only logged.
        int count = mediaLayout.getChildCount();

        Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 223) + count);
        setGGLogo(logoRow);
    }

    @Override
    public void addMediaView(View mediaView) {
        // A fixed 1.6 aspect ratio is used, since the media view gives no size of its own here.
        float ratio = 1.6f;
        mediaLayout.setRatio(ratio);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int rightMargin = 4;

        layoutParams.rightMargin = Placeholder.dpToPx(getContext(), rightMargin);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        Bitmap loadDefaultBitmap = adData.loadDefaultBitmap();
        // The default bitmap is added through bindImage first, so the media view added next is
        // drawn over it.
        bindImage(mediaLayout, loadDefaultBitmap);
        mediaLayout.addView(mediaView, layoutParams);

        Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 170), HexDecryptUtils.decrypt(new byte[]{}, 147));
        setGGLogo(logoRow);
    }

    public final void initLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the root's own layout params are ignored; the explicit
        // MATCH_PARENT params passed to addView apply instead.
        contentView = (ViewGroup) inflater.inflate(R.layout.th8, null);
        addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Fallback title, used when the ad data has no title.
        String title = HexDecryptUtils.decrypt(new byte[]{}, 8);
        descriptionView = (TextView) findViewById(R.id.nib);
        buttonTextView = (TextView) findViewById(R.id.kab);
        closeButton = (ImageView) findViewById(R.id.ft9);
        logoRow = (LinearLayout) findViewById(R.id.r1e);
        mediaLayout = (RatioFrameLayout) findViewById(R.id.f2x);

        View clTitle = findViewById(R.id.hjp);
        // The binder is given the media container and logo row ids here and the title id further
        // down, once the setting type has picked the title view.
        viewBinder = new AbstractAppInitializer.Builder(contentView);
        viewBinder.setViewId(R.id.f2x);
        viewBinder.setContainerId(R.id.r1e);

        // 设置广告数据
        if (!TextUtils.isEmpty(adData.getTitle())) {
            title = adData.getTitle();
        }
        if (!TextUtils.isEmpty(adData.getDescription())) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(adData.getDescription());
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(adData.getButtonText())) {
            buttonTextView.setVisibility(View.VISIBLE);
            buttonTextView.setText(adData.getButtonText());
        } else {
            buttonTextView.setVisibility(View.GONE);
        }

        // Taken with the check above, the description view always ends up visible: it shows either
        // the ad's description or the fallback text.
        if (TextUtils.isEmpty(adData.getDescription())) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(HexDecryptUtils.decrypt(new byte[]{}, 77));
        }

        ViewGroup.LayoutParams titleParams = clTitle.getLayoutParams();
        // Type 4 uses a different title view whose container spans the full width; every other
        // type wraps the title's width.
        if (settingType == 4) {
            titleView = (TextView) findViewById(R.id.vhi);
            viewBinder.setTextId(R.id.vhi);
            titleParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            titleView = (TextView) findViewById(R.id.n2t);
            viewBinder.setTextId(R.id.n2t);
            titleParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);

        clTitle.setLayoutParams(titleParams);

        String sourceId = adTracker.getSourceId();
        // Only when the source id matches this one constant is the close button aligned to its
        // parent's right edge; otherwise the inflated rules stand.
        if (!TextUtils.isEmpty(sourceId)
                && HexDecryptUtils.decrypt(new byte[]{}, 133).equals(sourceId)) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }

    public final void initCloseButton() {
        // Builds a plain frame instead of the inflated layout. No title, description or button
        // view is set, so later code has to check these fields for null.
        contentView = new FrameLayout(getContext());
        addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        viewBinder = new AbstractAppInitializer.Builder(contentView);
        viewBinder.setViewId(R.id.f2x);

        int btnSize = 18;
        int closeBtnSize = Placeholder.dpToPx(getContext(), btnSize);
        // getCloseView is called twice, so the null check assumes it returns the same view both
        // times.
        if (adData.getCloseView() != null) {
            View closeView = adData.getCloseView();
            try {
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise, so the close view is detached first. Any failure is printed and
                // ignored.
                if (closeView.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) closeView.getParent();
                    viewGroup.removeView(closeView);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            FrameLayout closeViewLayout = new FrameLayout(this.getContext());
            // The wrapper takes the id the binder was given as its view id.
            closeViewLayout.setId(R.id.f2x);
            int gdtCloseBtnSize = Placeholder.dpToPx(getContext(), 2);
            FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(gdtCloseBtnSize, gdtCloseBtnSize);
            // 51 is Gravity.TOP | Gravity.LEFT (48 | 3). The wrapper is 2dp square and offset 9dp,
            // half of the 18dp icon size, from the top and left.
            closeLp.gravity = 51;
            closeLp.topMargin = closeLp.leftMargin = closeBtnSize / 2;
            closeViewLayout.addView(closeView);
            contentView.addView(closeViewLayout, closeLp);
        }

        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        // The 18dp close icon is added last, so it sits above the wrapper in the same top-left
        // corner.
        FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(closeBtnSize, closeBtnSize);
        closeLp.gravity = 51;
        contentView.addView(closeButton, closeLp);
    }


    @Override
    public void buildViews() {
        settingType = adTracker.getSettingType();
        switch (settingType) {
            case 9:
            case 10:
            case 11:
                initCloseButton();
                break;
            default:
                initLayout();
                break;
        }
        // The whole ad view is registered as a click target, on top of any views the binder
        // reports.
        clickViews.add(this);
        bindClickListeners();
    }

    public final void bindClickListeners() {
        // closeButton may be null if neither build path set it, so the listener is only attached
        // when it exists.
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAd();

                }
            });
        }
        // Swallow clicks on the container itself
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (titleView != null) {
            // The pulsing title is wired as the action button; types 9–11 have no title, so they
            // skip this.
            bindActionButton(titleView);
        }

    }

    /**
     * 绑定图片到视图，Bitmap 为空时按 URL 异步加载
     *
     * @param container 图片容器
     * @param bitmap 广告图片Bitmap
     */
    public final void bindImage(RatioFrameLayout container, Bitmap bitmap) {
        // Two paths: a bitmap given here is shown at once; otherwise the image is loaded from
        // getImageUrl. Both paths put a FIT_XY overlay drawable above the image.
        if (bitmap != null) {
            Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 65));
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            ImageView adImage = createImageView(getContext(), bitmap);


            adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(adImage, lp);

            // Added after the ad image, so the overlay is drawn on top of it.
            ImageView RLAdImage = new ImageView(getContext());
            RLAdImage.setScaleType(ImageView.ScaleType.FIT_XY);
            RLAdImage.setImageResource(R.drawable.svg);
            FrameLayout.LayoutParams RLlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(RLAdImage, RLlp);
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 44));
                // An empty placeholder and the overlay are added right away, so the layer order is
                // fixed before the load finishes.
                ImageView imageView = createImageView(getContext(), null);

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                container.addView(imageView, lp);

                ImageView RLAdImage = new ImageView(getContext());
                RLAdImage.setScaleType(ImageView.ScaleType.FIT_XY);
                RLAdImage.setImageResource(R.drawable.svg);
                FrameLayout.LayoutParams RLlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(RLAdImage, RLlp);

                loadImage(url, new AssetLoader.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String loadedUrl, Bitmap bitmap) {
                        // If adTracker is null when the callback runs, nothing is changed.
                        if (FeedAdView.this.adTracker == null) {
                            Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 172));
                            return;
                        }
                        if (bitmap == null) {
                            Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 75), HexDecryptUtils.decrypt(new byte[]{}, 5));
                            // A null bitmap counts as a failure and gets a solid background color
                            // instead of an image.
                            container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 134)));
                        } else {
                            Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 211), Base64DecryptUtils.decrypt(new byte[]{}, 213));

                            // Storing the loaded bitmap in imageBitmap lets closeAd recycle it
                            // later.
                            imageBitmap = bitmap;
                            imageView.setImageBitmap(imageBitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String loadedUrl, String error) {
                        if (FeedAdView.this.adTracker == null) {
                            Logger3.logError(Base64DecryptUtils.decrypt(new byte[]{}, 217), Base64DecryptUtils.decrypt(new byte[]{}, 247));
                            return;
                        }
                        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 25) + error);
                        container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 88)));
                    }
                });
            } else {
                // With neither a bitmap nor a URL, only the container's background color is set.
                Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 126));
                container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 159)));
            }
        }
        // Logged on every path, including before an async load has finished.
        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 252));
    }
}
