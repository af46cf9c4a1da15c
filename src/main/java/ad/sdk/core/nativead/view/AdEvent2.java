package ad.sdk.core.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.RatioFrameLayout;
import com.jh.cjwqjh.mi.R;

import pl.droidsonroids.gif.GifImageView;

import ads.view.layout.banner.AbstractAppInitializer;
import app.ads.AdInfo.view.listener.BaseAdView;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder;

public class AdEvent2 extends BaseAdView {
    public FrameLayout rootLayout;
    public RatioFrameLayout mediaLayout;
    public LinearLayout logoLayout;

    public AdEvent2(@NonNull  Context context, @NonNull ads.view.layout.banner.BaseAdView adInfo) {
        super(context, adInfo);
    }

    @Override
    public void addImage(Bitmap bitmap) {
        ImageView showImg = new ImageView(getContext());
        showImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        showImg.setImageBitmap(bitmap);
        FrameLayout.LayoutParams showImgLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaLayout.addView(showImg, showImgLp);
    }


    @Override
    public void addMediaView(View mediaView) {
        FrameLayout.LayoutParams mediaViewLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaLayout.addView(mediaView, mediaViewLp);
    }


    @Override
    public void buildViews() {
        rootLayout = new FrameLayout(getContext());

        mediaLayout = new RatioFrameLayout(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);

        rootLayout.setId(R.id.tqj);
        mediaLayout.setId(R.id.f2x);
        logoLayout.setId(R.id.r1e);


        addView(rootLayout);
        clickViews.add(rootLayout);


        AbstractAppInitializer.Builder info = new AbstractAppInitializer.Builder(rootLayout);
        info.setMediaLayoutId(R.id.f2x);
        info.setNativeId(R.id.r1e);
        viewBinder = info;

    }

    @Override
    public boolean applyLayout() {


        int left = Integer.parseInt(adTracker.track(Base64DecryptUtils.decrypt(new byte[]{}, 18)));
        int top = Integer.parseInt(adTracker.track(Base64DecryptUtils.decrypt(new byte[]{}, 51)));
        int width = Integer.parseInt(adTracker.track(HexDecryptUtils.decrypt(new byte[]{}, 180)));
        int height = Integer.parseInt(adTracker.track(HexDecryptUtils.decrypt(new byte[]{}, 170)));

        int margin = Placeholder.dpToPx(getContext(), 2);

        int closeBtnSize = Placeholder.dpToPx(getContext(), 15);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width * 6 / 5);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(margin, margin, margin, margin);


        rootLayout.addView(mediaLayout);


        //广告logo
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        rootLayout.addView(logoLayout, logoParams);

        setGGLogo(logoLayout);

        //广告线框 and 广告close
        GifImageView imageView = new GifImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundResource(R.drawable.native_msg_gif_border);
        rootLayout.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        ImageView imgClose = new ImageView(getContext());
        imgClose.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(closeBtnSize, closeBtnSize);
        imgLp.gravity = Gravity.RIGHT | Gravity.TOP;
        imgLp.setMargins(margin, margin, margin, margin);
        rootLayout.addView(imgClose, imgLp);
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });

        FrameLayout.LayoutParams adPositionLayoutParams = new FrameLayout.LayoutParams(width, height);
        adPositionLayoutParams.topMargin = top;
        adPositionLayoutParams.leftMargin = left;
        setLayoutParams(adPositionLayoutParams);

        setBackgroundColor(Color.WHITE);


        return true;
    }

    @Override
    public String getStyleName() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 109);
    }
}
