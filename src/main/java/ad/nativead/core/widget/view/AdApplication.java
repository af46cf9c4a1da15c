/*
 * Builds a banner ad view that sits at the bottom of its parent and shows a media area, title,
 * description, action button, close button and logo row. buildViews must run first, because it
 * inflates the layout and assigns mediaContainer, logoRow and playButton, which addImage,
 * addMediaView and onShown all use. addImage and addMediaView both call setImageLayers to stack a
 * background image and mask beneath the media, then add the logo. That background comes from a
 * given bitmap, an image loaded asynchronously from a URL, or a plain color. onShown starts an
 * endlessly repeating animation on the action button, and closeAd recycles the held bitmap.
 */
package ad.nativead.core.widget.view;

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

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.RatioFrameLayout;
import com.jh.app.mi.R;

import ad.sdk.core.tracker.AdTracker;
import adsdk.core.internal.common.base.util.Logger3;
import ads.view.layout.banner.AbstractAppInitializer;
import ads.view.layout.banner.BannerAdController;
import app.ads.AdInfo.view.listener.BaseAdView;
import app.service.adapter.bridge.loader.AssetLoader;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder;

public class AdApplication extends BaseAdView {
    /**
     * Banner height in dp, static and so shared by every instance. applyLayout uses it for the
     * view height and buildViews for the media width, so changing it resizes all banners.
     */
    public static int viewHeight = 100;
    public ViewGroup boxContainer;
    public RelativeLayout container;
    public RatioFrameLayout mediaContainer;
    public TextView playButton;
    public LinearLayout logoRow;
    /**
     * Holds either the RGB_565 copy made in addImage or the bitmap loaded in setImageLayers.
     * closeAd recycles it.
     */
    public Bitmap mediaBitmap;

    public AdApplication(@NonNull Context context, ads.view.layout.banner.BaseAdView config) {
        super(context, config);
    }

    static {
        // Runs once when the class is first loaded, before any instance is built.
        HexDecryptUtils.decrypt(new byte[]{}, 24);
    }

    @Override
    public void bindActionButton(TextView button) {
        adData.registerDownloadListener(new BannerAdController.AdNotchListener() {
        });
    }

    @Override
    public void addImage(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ad_image);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 17 is Gravity.CENTER, so an image kept at its natural size is centered in the media
        // area.
        params.gravity = 17;
        // Since width equals height here, this reduces to a square under 150 px. For example,
        // 100x100 keeps its natural size, while 100x200 or 300x300 stretch to MATCH_PARENT and are
        // fit-centered.
        if (bitmapWidth == bitmapHeight && (bitmapWidth < 150 || bitmapHeight < 150)) {
            params.width = bitmapWidth;
            params.height = bitmapHeight;
        }
        // The background layers are added before imageView so the foreground image is drawn on top
        // of them. The logo is added last so it ends up above both.
        mediaBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setImageLayers(mediaContainer, mediaBitmap);
        mediaContainer.addView(imageView, params);
        setGGLogo(logoRow);
    }

    @Override
    public void addMediaView(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // If adData has no bitmap, setImageLayers falls back to loading the image URL or filling
        // with a solid color.
        setImageLayers(mediaContainer, adData.getMediaBitmap());
        mediaContainer.addView(mediaView, params);
        setGGLogo(logoRow);
    }

    @Override
    public void buildViews() {
        // Inflating with a null parent means the root's XML layout params are not applied.
        // containerParams supplies them when the root is added.
        boxContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ad_banner_view, null);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.BOTTOM;
        addView(boxContainer, containerParams);
        container = findViewById(R.id.ad_content);
        playButton = findViewById(R.id.ad_action);
        TextView titleText = findViewById(R.id.title_text);
        TextView descriptionText = findViewById(R.id.ad_desc);
        mediaContainer = (RatioFrameLayout) findViewById(R.id.ad_media);
        ImageView closeButton = findViewById(R.id.ad_close);
        // The logo row is created in code and given the ad_logo id so the binder below can refer
        // to it. It is pinned to the bottom-right of the content area.
        logoRow = new LinearLayout(getContext());
        logoRow.setOrientation(LinearLayout.HORIZONTAL);
        logoRow.setId(R.id.ad_logo);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(logoRow, logoParams);
        AbstractAppInitializer.Builder holder = new AbstractAppInitializer.Builder(boxContainer);
        holder.bindAction(R.id.ad_action);
        holder.bindMedia(R.id.ad_media);
        holder.bindLogo(R.id.ad_logo);
        holder.bindTitle(R.id.title_text);
        holder.bindSubtitle(R.id.ad_desc);
        viewBinder = holder;
        final ViewGroup.LayoutParams params = mediaContainer.getLayoutParams();
        // Example: with viewHeight 100 on a density-2 screen, height is 200 px and the width
        // becomes 200*16/9 = 355, since integer division truncates. Only the width is changed
        // here.
        int height = Placeholder.dpToPx(getContext(), viewHeight);
        // media area is 16:9 relative to the banner height
        params.width = height * 16 / 9;
        mediaContainer.setLayoutParams(params);
        // closeButton is not in this list; it gets its own listener below.
        clickViews.add(container);
        clickViews.add(mediaContainer);
        clickViews.add(playButton);
        clickViews.add(titleText);
        String description = "";
        if (!TextUtils.isEmpty(adData.getDescription())) {
            description = adData.getDescription();
        }
        if (!TextUtils.isEmpty(description)) {
            descriptionText.setText(description);
        } else {
            // INVISIBLE keeps the description's layout space, so the views positioned around it
            // don't shift.
            descriptionText.setVisibility(View.INVISIBLE);
        }
        String buttonText = adData.getButtonText();
        String decryptedText = "";
        if (!TextUtils.isEmpty(buttonText)) {
            decryptedText = buttonText;
        } else {
            // A built-in fallback label is used when the ad supplies no button text.
            decryptedText = Base64DecryptUtils.decrypt(new byte[]{}, 58);
        }
        playButton.setText(decryptedText);
        String titleText0 = "";
        if (!TextUtils.isEmpty(adData.getTitle())) {
            titleText0 = adData.getTitle();
        } else {
            // A built-in fallback title is used when the ad supplies none.
            titleText0 = HexDecryptUtils.decrypt(new byte[]{}, 110);
        }
        titleText.setText(titleText0);
        // Setting a listener makes the root clickable, so taps that miss every child are consumed
        // here rather than passed to views behind the banner.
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
        // Called last, once playButton has been assigned from the inflated layout.
        bindActionButton(playButton);
    }

    @Override
    public void closeAd() {
        super.closeAd();
        // The guard makes repeated closeAd calls harmless, and nulling the field stops a later
        // call from touching the recycled bitmap.
        if (mediaBitmap != null && !mediaBitmap.isRecycled()) {
            mediaBitmap.recycle();
            mediaBitmap = null;
        }
    }

    @Override
    public void onShown(AdTracker tracker, String styleName) {
        super.onShown(tracker, styleName);
        AnimatorSet animatorSet = new AnimatorSet();
        // The values swing out to 15 and -15 three times before returning to 0. Each 1000 ms pass
        // has three such swings, and the pass repeats without end. The set is stored in the
        // inherited animatorSet field.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(playButton, Base64DecryptUtils.decrypt(new byte[]{}, 25),
                0.0F, 15.0F, 0.0F, -15.0F, 0.0F, 15.0F, 0.0F, -15.0F, 0.0F, 15.0F, 0.0F, -15.0F, 0.0F);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000L);
        animatorSet.play(rotationAnimator);
        this.animatorSet = animatorSet;
        animatorSet.start();
    }

    @Override
    public boolean applyLayout() {
        // The height is viewHeight converted from dp to px, with the width filling the parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Placeholder.dpToPx(getContext(), viewHeight));
        setLayoutParams(layoutParams);
        return true;
    }

    /**
     * Adds a full-size image layer with the ad_mask drawable above it. The image comes from
     * fileBitmap if present, otherwise from an async load of getImageUrl(). With no URL either,
     * the container just gets a background color. Views that callers add afterwards sit above
     * these layers.
     */
    public final void setImageLayers(FrameLayout mediaContainer, final Bitmap fileBitmap) {
        if (fileBitmap != null) {
            mediaContainer.addView(createImageView(getContext(), fileBitmap), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.ad_mask);
            mediaContainer.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            final String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The empty image view and the mask are added right away, so their stacking order
                // is fixed before the asynchronous load finishes.
                final ImageView imageView = createImageView(getContext(), null);
                mediaContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                final ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.ad_mask);
                mediaContainer.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new AssetLoader.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
                        // If adTracker has been cleared by the time the load returns, the result
                        // is dropped and the views are not touched.
                        if (readOwner(AdApplication.this) == null) {
                            Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 20));
                            return;
                        }
                        if (bitmap == null) {
                            Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 169));
                            // When the load returns no bitmap, a solid background color stands in
                            // for the image.
                            mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 8)));
                            return;
                        }
                        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 241));
                        // Storing the loaded bitmap in mediaBitmap lets closeAd recycle it later.
                        assignBitmap(AdApplication.this, bitmap);
                        imageView.setImageBitmap(readBitmap(AdApplication.this));
                    }

                    @Override
                    public void onLoadFailed(String imageUrl, String error) {
                        // readTarget checks the same adTracker field as readOwner.
                        if (readTarget(AdApplication.this) == null) {
                            Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 51));
                            return;
                        }
                        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 81) + error);
                        mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 168)));
                    }
                });
            } else {
                // With neither a bitmap nor a URL, the media area gets a solid background color.
                mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 112)));
            }
        }
        // This log runs on every path, including right after an async load has only been started.
        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 210));
    }

    @Override
    public String getStyleName() {
        // The decrypt call takes the same arguments as the log tag in setImageLayers.
        return Base64DecryptUtils.decrypt(new byte[]{}, 200);
    }

    /**
     * These static accessors let the anonymous load callback read and write the view's fields.
     * readTarget and readOwner both return adTracker.
     */
    public static Bitmap assignBitmap(AdApplication ad, Bitmap bitmap) {
        ad.mediaBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap readBitmap(AdApplication ad) {
        return ad.mediaBitmap;
    }

    public static AdTracker readTarget(AdApplication ad) {
        return ad.adTracker;
    }

    public static AdTracker readOwner(AdApplication ad) {
        return ad.adTracker;
    }

}
