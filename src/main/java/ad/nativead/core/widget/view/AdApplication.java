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
import com.widget.MediaFrameLayout;
import com.jh.app.mi.R;

import ad.nativead.common.util.image.loader.ImageLoadListener;
import ad.nativead.common.util.log.Logger2;
import ad.nativead.common.util.screen.ScreenUtils;
import ad.nativead.core.model.AdInfo;
import ad.nativead.core.model.AdTarget;
import ad.nativead.core.widget.AdViewConfig;
import ads.view.layout.banner.BaseAdView;
import ad.nativead.core.widget.holder.AdViewHolder;
import ad.nativead.core.widget.listener.DownloadListener;

public class AdApplication extends BaseAdView {
    public static int viewHeight = 100;
    public ViewGroup boxContainer;
    public RelativeLayout container;
    public MediaFrameLayout mediaContainer;
    public TextView playButton;
    public LinearLayout logoRow;
    public Bitmap mediaBitmap;

    public AdApplication(@NonNull Context context, AdViewConfig config) {
        super(context, config);
    }

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 24);
    }

    @Override
    public void setDownloadListener(TextView button) {
        adData.registerDownloadListener(new DownloadListener() {
        });
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ad_image);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = 17;
        if (bitmapWidth == bitmapHeight && (bitmapWidth < 150 || bitmapHeight < 150)) {
            params.width = bitmapWidth;
            params.height = bitmapHeight;
        }
        mediaBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setImageLayers(mediaContainer, mediaBitmap);
        mediaContainer.addView(imageView, params);
        setGGLogo(logoRow);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        setImageLayers(mediaContainer, adData.getMediaBitmap());
        mediaContainer.addView(mediaView, params);
        setGGLogo(logoRow);
    }

    @Override
    public void adLoadedCallback() {
        boxContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ad_banner_view, null);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(-1, -2);
        containerParams.gravity = Gravity.BOTTOM;
        addView(boxContainer, containerParams);
        container = findViewById(R.id.ad_content);
        playButton = findViewById(R.id.ad_action);
        TextView titleText = findViewById(R.id.title_text);
        TextView descriptionText = findViewById(R.id.ad_desc);
        mediaContainer = (MediaFrameLayout) findViewById(R.id.ad_media);
        ImageView closeButton = findViewById(R.id.ad_close);
        logoRow = new LinearLayout(getContext());
        logoRow.setOrientation(LinearLayout.HORIZONTAL);
        logoRow.setId(R.id.ad_logo);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(-2, -2);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(logoRow, logoParams);
        AdViewHolder holder = new AdViewHolder(boxContainer);
        holder.bindAction(R.id.ad_action);
        holder.bindMedia(R.id.ad_media);
        holder.bindLogo(R.id.ad_logo);
        holder.bindTitle(R.id.title_text);
        holder.bindSubtitle(R.id.ad_desc);
        viewHolder = holder;
        final ViewGroup.LayoutParams params = mediaContainer.getLayoutParams();
        int height = ScreenUtils.dpToPx(getContext(), viewHeight);
        // media area is 16:9 relative to the banner height
        params.width = height * 16 / 9;
        mediaContainer.setLayoutParams(params);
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
            descriptionText.setVisibility(View.INVISIBLE);
        }
        String buttonText = adData.getButtonText();
        String decryptedText = "";
        if (!TextUtils.isEmpty(buttonText)) {
            decryptedText = buttonText;
        } else {
            decryptedText = Base64DecryptUtils.decrypt(new byte[]{}, 58);
        }
        playButton.setText(decryptedText);
        String titleText0 = "";
        if (!TextUtils.isEmpty(adData.getTitle())) {
            titleText0 = adData.getTitle();
        } else {
            titleText0 = HexDecryptUtils.decrypt(new byte[]{}, 110);
        }
        titleText.setText(titleText0);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        setDownloadListener(playButton);
    }

    @Override
    public void close() {
        super.close();
        if (mediaBitmap != null && !mediaBitmap.isRecycled()) {
            mediaBitmap.recycle();
            mediaBitmap = null;
        }
    }

    @Override
    public void startAnimation(AdInfo adInfo, String template) {
        super.startAnimation(adInfo, template);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(playButton, Base64DecryptUtils.decrypt(new byte[]{}, 25),
                0.0F, 15.0F, 0.0F, -15.0F, 0.0F, 15.0F, 0.0F, -15.0F, 0.0F, 15.0F, 0.0F, -15.0F, 0.0F);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000L);
        animatorSet.play(rotationAnimator);
        this.animatorSet = animatorSet;
        animatorSet.start();
    }

    @Override
    public boolean setFullWidth() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, ScreenUtils.dpToPx(getContext(), viewHeight));
        setLayoutParams(layoutParams);
        return true;
    }

    public final void setImageLayers(FrameLayout mediaContainer, final Bitmap fileBitmap) {
        if (fileBitmap != null) {
            mediaContainer.addView(createImageView(getContext(), fileBitmap), new FrameLayout.LayoutParams(-1, -1));
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.ad_mask);
            mediaContainer.addView(maskView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            final String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                mediaContainer.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                final ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.ad_mask);
                mediaContainer.addView(maskView, new FrameLayout.LayoutParams(-1, -1));
                loadImage(imageUrl, new ImageLoadListener() {
                    @Override
                    public void onSuccess(String imageUrl, Bitmap bitmap) {
                        if (readOwner(AdApplication.this) == null) {
                            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 20));
                            return;
                        }
                        if (bitmap == null) {
                            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 169));
                            mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 8)));
                            return;
                        }
                        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 241));
                        assignBitmap(AdApplication.this, bitmap);
                        imageView.setImageBitmap(readBitmap(AdApplication.this));
                    }

                    @Override
                    public void onError(String imageUrl, String error) {
                        if (readTarget(AdApplication.this) == null) {
                            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 51));
                            return;
                        }
                        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 81) + error);
                        mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 168)));
                    }
                });
            } else {
                mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 112)));
            }
        }
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 210));
    }

    @Override
    public String getTemplateName() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 200);
    }

    public static Bitmap assignBitmap(AdApplication ad, Bitmap bitmap) {
        ad.mediaBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap readBitmap(AdApplication ad) {
        return ad.mediaBitmap;
    }

    public static AdTarget readTarget(AdApplication ad) {
        return ad.target;
    }

    public static AdTarget readOwner(AdApplication ad) {
        return ad.target;
    }

}
