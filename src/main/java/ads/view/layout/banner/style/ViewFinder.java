/*
 * Builds a banner ad view in one of seven layout styles, chosen by the tracker's setting type, and
 * sizes it against the screen. buildViews runs initLayoutRes to pick the layout, inflates it,
 * finds the child views, registers their ids with a binder, fills in the texts, hides the close
 * button and attaches the result. applyLayout reads the width and margins from tracker settings,
 * fits them to the screen size and styleType stored by buildViews, resizes children per style, and
 * writes the final values back to the tracker. addImage and addMediaView put content into the
 * media container over a background from setBackground; onShown later reveals the close button,
 * and closeAd frees the bitmap copy.
 */
package ads.view.layout.banner.style;

import android.util.TypedValue;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.jh.app.mi.R;
import com.widget.RatioFrameLayout;

import ad.sdk.core.tracker.AdTracker;
import adsdk.core.internal.common.base.util.Logger3;
import ads.view.core.layout.view.Logger2;
import ads.view.layout.banner.AbstractAppInitializer;
import app.ads.AdInfo.view.listener.BaseAdView;
import app.service.adapter.bridge.loader.AssetLoader;

/**
 * Every view field below is set in buildViews, so addImage, addMediaView and applyLayout depend on
 * buildViews having run first.
 */
public class ViewFinder extends BaseAdView {
    public LinearLayout logoLayout;
    public RatioFrameLayout adContainer;
    public ImageView iconImage;
    public TextView descText;
    public TextView actionButton;
    public TextView titleText;
    public ImageView closeButton;
    public int layoutId;
    public ViewGroup rootView;
    /**
     * Holds either the RGB_565 copy made in addImage or the bitmap loaded by setBackground;
     * closeAd recycles whichever is stored.
     */
    public Bitmap mediaBitmap;
    /**
     * Size and position values are in pixels; applyLayout overwrites them and stores them back in
     * the tracker's settings.
     */
    public int topMargin;
    public int adWidth;//宽
    public int leftMargin;
    public int adHeight;//高
    public int screenWidth;
    public int screenHeight;
    /**
     * A layout style from 0 to 6, with unknown tracker values mapped to 0 by initLayoutRes.
     */
    public int styleType;

    public ViewFinder(@NonNull Context context, @NonNull ads.view.layout.banner.BaseAdView adInfo) {
        super(context, adInfo);
    }


    @Override
    public void addImage(Bitmap bitmap) {
        // Displays a supplied bitmap centered in the media container, layered above the background
        // that setBackground adds first.
        ImageView imageView = new ImageView(getContext());

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ad_image);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER | Gravity.CENTER;
        // small images keep their own size instead of filling the container
        if (width < 150 || height < 150) {
            params.width = width;
            params.height = height;
        }

        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 0x38), HexDecryptUtils.decrypt(new byte[]{}, 0x90) + styleType + HexDecryptUtils.decrypt(new byte[]{}, 0xbd) + adContainer.getRatio());
        // The stored copy is a separate bitmap from the caller's, so recycling it in closeAd
        // leaves the passed-in bitmap alone.
        mediaBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

        // The background goes in before imageView so the image is drawn on top of the background
        // layers.
        setBackground(adContainer, mediaBitmap);

        adContainer.addView(imageView, params);

        setGGLogo(logoLayout);

    }

    @Override
    public void addMediaView(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER | Gravity.CENTER;
        // The background comes from the ad data's media bitmap; if that is null, setBackground
        // loads getImageUrl() or falls back to a plain color.
        setBackground(adContainer, adData.getMediaBitmap());
        // The media view fills the width and wraps its height, and is added after the background
        // so it sits above it.
        adContainer.addView(view, params);

        setGGLogo(logoLayout);

    }

    @Override
    public void buildViews() {
        // The layout choice must come first because layoutId is used by the inflate call below.
        initLayoutRes();

        WindowManager wm = (WindowManager) getContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 0x1b));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The pixel screen size recorded here is what applyLayout later clamps the ad against.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Inflating without a parent drops the root's XML layout params; the root gets
        // MATCH_PARENT params when it is added at the end of this method.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutId, null);

        // closeButton and adContainer are used without null checks below, so every banner layout
        // must contain these ids; the icon, title, description and action views are optional.
        closeButton = rootView.findViewById(R.id.close_button);
        adContainer = rootView.findViewById(R.id.media_container);
        descText = rootView.findViewById(R.id.desc_text);
        actionButton = rootView.findViewById(R.id.action_button);
        iconImage = rootView.findViewById(R.id.icon_image);
        titleText = rootView.findViewById(R.id.title_text);
        logoLayout = rootView.findViewById(R.id.logo_layout);
        View mediaView = rootView.findViewById(R.id.ad_content);

        AbstractAppInitializer.Builder builder = new AbstractAppInitializer.Builder(rootView);

        builder.setMediaId(R.id.media_container);
        builder.setLogoId(R.id.logo_layout);
        viewBinder = builder;
        if (iconImage != null) {
            builder.setIconId(iconImage.getId());

        }


        adContainer.setScreenOrientation(1);
        // Clicks are registered on the content view, the media container and, if present, the
        // action button.
        clickViews.add(mediaView);
        clickViews.add(adContainer);

        // The icon is loaded only when both the icon view and an image URL are present; a failed
        // load leaves the icon view as inflated.
        if (iconImage != null && !TextUtils.isEmpty(adData.getImageUrl())) {
            loadImage(adData.getImageUrl(), new AssetLoader.LoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    // A result that arrives after adTracker has become null is logged and dropped
                    // instead of being applied to the view.
                    if (adTracker == null) {
                        Logger3.logError(Base64DecryptUtils.decrypt(new byte[]{}, 0x35), Base64DecryptUtils.decrypt(new byte[]{}, 0x63));
                        return;
                    }
                    cardBitmap = bitmap;
                    iconImage.setImageBitmap(cardBitmap);
                }

                @Override
                public void onLoadFailed(String url, String error) {

                }

            });
        }
        String title = "";
        if (!TextUtils.isEmpty(adData.getTitle())) {
            title = adData.getTitle();
        } else {
            // A missing title falls back to a fixed string, and a missing button label does the
            // same below; a missing message stays empty.
            title = HexDecryptUtils.decrypt(new byte[]{}, 0xb6);
        }
        String message = "";
        if (!TextUtils.isEmpty(adData.getMessage())) {
            message = adData.getMessage();
        }

        String buttonText = "";
        if (!TextUtils.isEmpty(adData.getButtonText())) {
            buttonText = adData.getButtonText();
        } else {
            buttonText = Base64DecryptUtils.decrypt(new byte[]{}, 0xfd);
        }

        if (titleText != null) {
            titleText.setText(title);
            viewBinder.setTitleId(titleText.getId());
        }

        // The description shows the message when there is one and otherwise repeats the title, so
        // it is only left untouched when both are empty.
        if (!TextUtils.isEmpty(message) || !TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(message)) {
                title = message;
            }
            if (descText != null) {
                descText.setVisibility(VISIBLE);
                descText.setText(title);
                viewBinder.setMessageId(descText.getId());
            }

        }
        if (actionButton != null) {
            clickViews.add(actionButton);
            actionButton.setText(buttonText);
            viewBinder.setButtonId(R.id.action_button);
        }

        // The close button stays invisible until onShown makes it visible, immediately or after
        // the configured delay.
        closeButton.setVisibility(INVISIBLE);
        initClickListeners();

        // The inflated root fills this view; applyLayout then sizes and positions this view
        // itself.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER | Gravity.CENTER;
        addView(rootView, params);

    }

    /**
     * Maps the tracker's setting type to a layout resource; any value outside 0 to 6 is reset to 0
     * so that later style checks in applyLayout take the default branch.
     */
    public final void initLayoutRes() {
        styleType = adTracker.getSettingType();
        switch (styleType) {
            default:
                styleType = 0;
                layoutId = R.layout.banner_style_0;
                break;
            case 0:
                layoutId = R.layout.banner_style_0;
                break;
            case 1:
                layoutId = R.layout.banner_style_1;
                break;
            case 2:
                layoutId = R.layout.banner_style_2;
                break;
            case 3:
                layoutId = R.layout.banner_style_3;
                break;
            case 4:
                layoutId = R.layout.banner_style_4;
                break;
            case 5:
                layoutId = R.layout.banner_style_5;
                break;
            case 6:
                layoutId = R.layout.banner_style_6;
                break;
        }
    }

    @Override
    public void closeAd() {
        Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 0x21), HexDecryptUtils.decrypt(new byte[]{}, 0x80) + adTracker.getAdId());
        super.closeAd();
        if (mediaBitmap != null && !mediaBitmap.isRecycled()) {
            mediaBitmap.recycle();
            mediaBitmap = null;
        }
    }

    @Override
    public void onShown(AdTracker tracker, String styleName) {
        super.onShown(tracker, styleName);
        int delay = getDelay(adTracker);
        if (delay > 0) {
            // The Handler is created on the calling thread and posts back to that thread's looper,
            // which must exist when onShown runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }, delay);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Giving the root view a click listener makes it clickable even though the listener does
     * nothing; the close button calls closeAd, and the action button is handed to bindActionButton
     * when it exists.
     */
    public final void initClickListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });

        if (actionButton != null) {
            bindActionButton(actionButton);
        }
    }

    @Override
    public boolean applyLayout() {
        try {
            Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 0x28), Base64DecryptUtils.decrypt(new byte[]{}, 0x3e) + adTracker.getAdId());
            // The ad starts as a square: adWidth is read here, and adHeight is set equal to it
            // further down.
            adWidth = Integer.parseInt(adTracker.getSetting(HexDecryptUtils.decrypt(new byte[]{}, 0xe9)));
            leftMargin = Integer.parseInt(adTracker.getSetting(HexDecryptUtils.decrypt(new byte[]{}, 0xa6)));
            topMargin = Integer.parseInt(adTracker.getSetting(Base64DecryptUtils.decrypt(new byte[]{}, 0xec)));
            // shrink the square ad when it would run past the bottom of the screen
            if (adWidth + topMargin > screenHeight) {
                // Example: with a 1080x1920 screen, topMargin 1500 and adWidth 600, the sum 2100
                // exceeds 1920, so adWidth becomes 420 and leftMargin becomes (1080 - 420) / 2 =
                // 330, which centers the ad horizontally in place of the configured margin.
                adWidth = screenHeight - topMargin;
                leftMargin = (screenWidth - adWidth) / 2;
            } else if (topMargin > screenHeight) {
                adTracker.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 0xf5), Base64DecryptUtils.decrypt(new byte[]{}, 0xff), "", "");
                layoutInitialized = false;
                return false;
            }
            adHeight = adWidth;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth, adHeight);
            params.topMargin = topMargin;
            params.leftMargin = leftMargin;

            // Styles 4 to 6 only resize the action button and text sizes, so they keep the square
            // size computed above.
            if (styleType > 3 && styleType < 7) {
                ViewGroup.LayoutParams layoutParams = actionButton.getLayoutParams();
                int width = layoutParams.width;
                int height = layoutParams.height;
                if (styleType == 4) {
                    // Example: adWidth 700 gives a button 3 * 700 / 7 = 300 wide and 4 * 300 / 9 =
                    // 133 tall, using integer division.
                    width = 3 * adWidth / 7;
                    height = 4 * width / 9;
                } else if (styleType == 5) {
                    // Style 5 changes only the button height to a sixth of the ad height and keeps
                    // the button's existing width.
                    height = adHeight / 6;
                } else if (styleType == 6) {

                    try {
                        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
                        // The media container is moved down by a twentieth of the ad height; a
                        // layout whose container is not inside a RelativeLayout throws here, and
                        // that error is printed and skipped without stopping the layout.
                        params1.topMargin = (adHeight / 20);
                        adContainer.setLayoutParams(params1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    width = 3 * adWidth / 7;
                    height = 4 * width / 9;
                }

                // The computed height only ever shrinks the button, so a button that is already
                // shorter keeps its height.
                if (layoutParams.height > height) {
                    layoutParams.height = height;
                }

                layoutParams.width = width;
                // The text size is based on two fifths of the button's final height; the button
                // text is capped at 18, the description uses the uncapped value, and the title is
                // 5 larger.
                float textSize = Logger2.getTextSize(getContext(), layoutParams.height * 2 / 5);
                actionButton.setTextSize(textSize > 18 ? 18 : textSize);
                actionButton.setLayoutParams(layoutParams);
                descText.setTextSize(textSize);

                TextView titleView = rootView.findViewById(R.id.title_text);
                if (titleView != null) {
                    titleView.setTextSize(textSize + 5);
                }
            } else {
                switch (styleType) {
                    case 1:
                        // Style 1 fills the parent: -1 is MATCH_PARENT, and the stored values
                        // become the full screen size with zero margins.
                        adContainer.setRatio(16.0f / 9.0f);
                        params.width = -1;
                        params.height = -1;
                        params.topMargin = 0;
                        params.leftMargin = 0;
                        adWidth = screenWidth;
                        adHeight = screenHeight;
                        leftMargin = 0;
                        topMargin = 0;
                        break;
                    // Style 2 keeps the square size and margins unchanged.
                    case 2:
                        break;
                    case 3:
                        // Example: adWidth 720 gives adHeight 540, title and description text of
                        // 40 and 33 pixels, and a button 360 wide and 720 * 110 / 598 = 132 tall
                        // after integer division.
                        adHeight = adWidth * 3 / 4;
                        params.height = adHeight;
                        if (titleText != null) {
                            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 40 / 720);
                        }
                        if (descText != null) {
                            descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                        }
                        if (actionButton != null) {
                            ViewGroup.LayoutParams layoutParams = actionButton.getLayoutParams();
                            layoutParams.width = adWidth / 2;
                            layoutParams.height = (int) (adWidth * 110 / 598);
                            float textSize = Logger2.getTextSize(getContext(), adWidth * 110.0f / 598.0f);
                            // The button text is 40 percent of the value that Logger2.getTextSize
                            // returns for the button height.
                            actionButton.setTextSize(4 * textSize / 10);
                            actionButton.setLayoutParams(layoutParams);
                        }
                        ImageView imageView = rootView.findViewById(R.id.gif_border);
                        // Glide loads the border drawable into the gif_border view, which this
                        // style's layout must provide.
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(imageView);
                        break;
                    default:
                        // Text and icon sizes scale with adWidth against a 720-pixel reference: at
                        // adWidth 720 the title is 30 pixels and the icon is 720 * 54 / 720 = 54
                        // pixels square.
                        if (titleText != null) {
                            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 30 / 720);
                        }
                        if (descText != null) {
                            descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                        }
                        if (iconImage != null) {
                            ViewGroup.LayoutParams layoutParams = iconImage.getLayoutParams();
                            layoutParams.height = layoutParams.width = adWidth * 18 * 3 / 720;
                            iconImage.setLayoutParams(layoutParams);
                        }
                        if (actionButton != null) {
                            ViewGroup.LayoutParams layoutParams = actionButton.getLayoutParams();
                            layoutParams.width = adWidth / 2;
                            layoutParams.height = (int) (adWidth * 110 / 598);
                            float textSize = Logger2.getTextSize(getContext(), adWidth * 110.0f / 598.0f);
                            actionButton.setTextSize(4 * textSize / 10);
                            actionButton.setLayoutParams(layoutParams);
                        }
                        ImageView imageView2 = rootView.findViewById(R.id.gif_border);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(imageView2);
                        break;
                }

            }
            // These params give this view its final size and margins: the adWidth by adHeight
            // square for most styles, the taller 3:4 box for style 3, or the full parent for style
            // 1.
            setLayoutParams(params);
            // The stored strings report the final size and margins after clamping and any style
            // changes.
            adTracker.putSetting(Base64DecryptUtils.decrypt(new byte[]{}, 0x3b), adWidth + "");
            adTracker.putSetting(Base64DecryptUtils.decrypt(new byte[]{}, 0xe4), adHeight + "");
            adTracker.putSetting(HexDecryptUtils.decrypt(new byte[]{}, 0xb9), leftMargin + "");
            adTracker.putSetting(HexDecryptUtils.decrypt(new byte[]{}, 0x45), topMargin + "");
            return true;
        } catch (Exception e) {
            // Any error while reading settings or resizing views is tracked and logged with the ad
            // id, and the method then returns false.
            adTracker.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 0x49), HexDecryptUtils.decrypt(new byte[]{}, 0x19), "", "");
            Logger3.logException(Base64DecryptUtils.decrypt(new byte[]{}, 0x27), Base64DecryptUtils.decrypt(new byte[]{}, 0x60) + adTracker.getAdId() + HexDecryptUtils.decrypt(new byte[]{}, 0xf6), e);
        }
        return false;
    }

    /**
     * Adds a full-size background image and a full-size overlay drawable to the given container,
     * in that order, so the overlay is drawn above the image. With no bitmap it adds the same two
     * layers and loads getImageUrl() into the bottom one; with no URL either, the container only
     * gets a background color.
     */
    public final void setBackground(final RatioFrameLayout adData, Bitmap bitmap) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adData.addView(imageView, params1);

            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.svg);
            params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adData.addView(imageView, params1);
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The placeholder is added right away so that the overlay order is correct; the
                // loaded bitmap fills it in later.
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params2.gravity = Gravity.CENTER | Gravity.CENTER;
                adData.addView(imageView, params2);

                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.svg);
                params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                adData.addView(maskView, params2);

                loadImage(imageUrl, new AssetLoader.LoadCallback() {

                    @Override
                    public void onLoadFailed(String url, String error) {
                        if (adTracker == null) {
                            Logger3.logError(Base64DecryptUtils.decrypt(new byte[]{}, 0x76), Base64DecryptUtils.decrypt(new byte[]{}, 0x68));
                            return;
                        }
                        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 0xf0), Base64DecryptUtils.decrypt(new byte[]{}, 0x4c) + error);
                        // When loading fails, the container gets a solid color behind the empty
                        // placeholder.
                        adData.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 0x93)));
                    }

                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        if (adTracker == null) {
                            Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 0x42), Base64DecryptUtils.decrypt(new byte[]{}, 0x6a));
                            return;
                        }
                        if (bitmap == null) {
                            Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 0x15), HexDecryptUtils.decrypt(new byte[]{}, 0xc0));
                            adData.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 0xfa)));
                            return;
                        }
                        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 0xe5), HexDecryptUtils.decrypt(new byte[]{}, 0xd3));

                        // The loaded bitmap is stored so that closeAd recycles it as well.
                        mediaBitmap = bitmap;
                        imageView.setImageBitmap(mediaBitmap);
                    }
                });
            } else {
                adData.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 0xe8)));
            }
        }

        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 0xeb), HexDecryptUtils.decrypt(new byte[]{}, 0x59));
    }

    @Override
    public String getStyleName() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 0x43);
    }

}
