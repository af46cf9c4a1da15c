/*
 * A native ad view template that builds its own layout, shows the ad's text and icon, and fills a
 * media container from whichever of addMediaView or addImage is called. buildViews inflates the
 * content layout and a separate bottom layout, binds title, description and button text from
 * adData, registers those three views as click targets, and adds the content view to this view.
 * buildViews has to run before addMediaView or addImage, because it sets container and imageView.
 * Bitmaps held in cachedBitmap, whether copied in addImage or delivered by the loader callback,
 * are recycled in closeAd.
 */
package ad.sdk.nativead.view.template;

import android.view.ViewGroup;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.jh.app.mi.R;
import com.widget.RatioFrameLayout;

import adsdk.core.internal.common.base.util.Logger3;
import ads.view.layout.banner.AbstractAppInitializer;
import app.ads.AdInfo.view.listener.BaseAdView;
import app.service.adapter.bridge.loader.AssetLoader;

public class AppConfig2 extends BaseAdView {
    private static final String TAG = AppConfig2.class.getSimpleName();
    /**
     * Inflated on its own in buildViews and never attached to this view here, so callers reach it
     * through getBottomView.
     */
    private RelativeLayout bottomView;
    /**
     * Media area taken from the content layout; it stays null until buildViews runs.
     */
    private RatioFrameLayout container;
    private ImageView iconView;
    private ImageView imageView;
    private View contentView;
    private View.OnClickListener clickListener;
    
    /**
     * Either the RGB_565 copy made in addImage or the bitmap delivered by the asynchronous load;
     * closeAd recycles it and sets it to null.
     */
    private Bitmap cachedBitmap;

    public AppConfig2(@NonNull Context context, ads.view.layout.banner.BaseAdView adData) {
        super(context, adData);
    }

    public RelativeLayout getBottomView() {
        return bottomView;
    }

    @Override
    public void addMediaView(View mediaView) {
        // The media view is stretched to fill the whole container.
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(mediaView, mediaParams);

        // A non-empty image URL is also loaded by Glide into the bottom layout's image view, so
        // the image shows next to the media view; a null or empty URL skips this.
        if (!TextUtils.isEmpty(this.adData.getImageUrl())) {
            Glide.with(mediaView.getContext())
                    .load(this.adData.getImageUrl())
                    .into(this.imageView);
        }
    }

    @Override
    public void addImage(Bitmap bitmap) {
        // This view, with id R.id.jdn, is added last so it sits above the layers added by
        // fillContainer.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.jdn);
        this.imageView.setImageBitmap(bitmap);

        // 小于150的图片按原始尺寸居中显示
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageParams.gravity = Gravity.CENTER;

        // Either side below 150 keeps the bitmap at its own size, centered: a 120x300 bitmap is
        // shown at 120x300, while a 400x300 bitmap keeps MATCH_PARENT and FIT_CENTER scales it.
        if (imageWidth < 150f || imageHeight < 150f) {
            imageParams.width = imageWidth;
            imageParams.height = imageHeight;
        }

        // 缓存位图并填充容器
        this.cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillContainer(this.container, this.cachedBitmap);

        // A FrameLayout draws children in the order they are added, so adding this view after
        // fillContainer puts it on top of the cropped image and the overlay.
        container.addView(imageView, imageParams);
    }

    @Override
    public void buildViews() {
        // Inflated with no parent; the layout params for it are set below, when it is added to
        // this view.
        contentView = View.inflate(getContext(), R.layout.g4f, null);
        // The builder records the view ids of the content view and becomes the inherited
        // viewBinder.
        AbstractAppInitializer.Builder view = new AbstractAppInitializer.Builder(contentView);
        view.setContainerId(R.id.sm5);
        viewBinder = view;
        container = contentView.findViewById(R.id.sm5);
        iconView = contentView.findViewById(R.id.xru);
        bottomView = (RelativeLayout) View.inflate(getContext(), R.layout.z8a, null);
        TextView titleView = bottomView.findViewById(R.id.tv_tittle);
        imageView = bottomView.findViewById(R.id.zin);

        viewBinder.setTitleId(R.id.tv_tittle);
        TextView descText = bottomView.findViewById(R.id.tv_desc);
        viewBinder.setDescId(R.id.tv_desc);
        TextView actionBtn = bottomView.findViewById(R.id.tv_btn);
        viewBinder.setButtonId(R.id.tv_btn);
        viewBinder.setContainerId(R.id.sm5);
        titleView.setText(adData.getTitle());
        descText.setText(adData.getDesc());
        actionBtn.setText(adData.getButtonText());
        // Only these three views are added to the inherited click list; the icon and the media are
        // not.
        clickViews.add(titleView);
        clickViews.add(descText);
        clickViews.add(actionBtn);

        // Only null is checked here, so an empty icon URL is still passed to Glide.
        if (adData.getIconUrl() != null) {
            Glide.with(getContext()).load(adData.getIconUrl()).into(iconView);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.addView(contentView, layoutParams);
    }

    @Override
    public void closeAd() {
        // The error info is read before super.closeAd, and adTracker has to be non-null at this
        // point.
        Logger3.logError(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 155) + this.adTracker.getErrorInfo());
        super.closeAd();
        // Setting the field to null after recycling means a second closeAd call skips the recycle.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }

    }

    @Override
    public String getStyleName() {
        return HexDecryptUtils.decrypt(new byte[]{},209);
    }

    @Override
    public boolean applyLayout() {
        return true;
    }
    
    /**
     * With a bitmap, the container gets a center-cropped copy of it under a stretched overlay.
     * Without one, it tries the ad's image URL, and it falls back to a plain background color when
     * there is no URL.
     */
    private void fillContainer(RatioFrameLayout container, Bitmap bitmap) {
        // 嵌入图片
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            ImageView imageView = createImageView(getContext(), bitmap);
            // CENTER_CROP fills the container and crops whatever edges overflow.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // 添加固定铺满的覆盖图
            ImageView imageViewBottom = new ImageView(getContext());
            imageViewBottom.setScaleType(ImageView.ScaleType.FIT_XY);
            // The R.drawable.svg overlay is stretched over the full container with FIT_XY, so it
            // lies on top of the image.
            imageViewBottom.setImageResource(R.drawable.svg);
            container.addView(imageViewBottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // An empty image view is added right away, so the overlay is already above it when
                // the bitmap arrives later.
                ImageView adImageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                container.addView(adImageView, layoutParams);

                // 添加固定铺满的覆盖图
                ImageView imageViewBottom = new ImageView(getContext());
                imageViewBottom.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViewBottom.setImageResource(R.drawable.svg);
                container.addView(imageViewBottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(imageUrl, new AssetLoader.LoadCallback() {
                    @Override
                    public void onLoadFailed(String requestId, String error) {
                        // When adTracker is null, only an error is logged and the container is
                        // left as it is.
                        if (AppConfig2.this.adTracker == null) {
                            Logger3.logError(HexDecryptUtils.decrypt(new byte[]{},217), HexDecryptUtils.decrypt(new byte[]{},100));
                            return;
                        }
                        Logger3.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{},102) + error);
                        container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{},69)));
                    }

                    @Override
                    public void onBitmapLoaded(String requestId, Bitmap bitmap) {
                        if (AppConfig2.this.adTracker == null) {
                            Logger3.logError(HexDecryptUtils.decrypt(new byte[]{},101), Base64DecryptUtils.decrypt(new byte[]{},126));
                            return;
                        }

                        // A null bitmap is handled like a failed load: the container only gets a
                        // background color.
                        if (bitmap == null) {
                            Logger3.logInfo(TAG, HexDecryptUtils.decrypt(new byte[]{},14));
                            container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},135)));
                            return;
                        }

                        Logger3.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{},92));
                        // The loaded bitmap is kept in cachedBitmap so that closeAd recycles it.
                        AppConfig2.this.cachedBitmap = bitmap;
                        adImageView.setImageBitmap(AppConfig2.this.cachedBitmap);
                    }
                });
            } else {
                // With neither a bitmap nor a URL, no image views are added, and the container
                // shows only a background color.
                container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 207)));
            }
        }
        // This is logged on every path; in the URL branch it runs before the asynchronous load has
        // finished.
        Logger3.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 190));
    }
}
