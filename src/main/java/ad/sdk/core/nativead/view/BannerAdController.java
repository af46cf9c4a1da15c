package ad.sdk.core.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.cjwqjh.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adsdk.core.internal.common.base.util.Logger3;
import ads.view.layout.banner.AbstractAppInitializer;
import app.ads.AdInfo.view.listener.BaseAdView;

public class BannerAdController extends BaseAdView {
    public FrameLayout mediaLayout;
    public View pictureView;
    public LinearLayout logoLayout;
    public TextView titleView;
    public FrameLayout rootLayout;

    public BannerAdController(@NonNull Context context, ads.view.layout.banner.BaseAdView adInfo) {
        super(context, adInfo);

        Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 104) + adInfo);
    }

    @Override
    public void addImage(Bitmap bitmap) {
        FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.gravity = Gravity.CENTER;
        ImageView showImg = new ImageView(getContext());
        showImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        showImg.setId(R.id.jdn);
        showImg.setImageBitmap(bitmap);
        mediaLayout.addView(showImg, frameLayout);
    }

    @Override
    public void addMediaView(View mediaView) {
        FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.gravity = Gravity.CENTER;
        mediaLayout.addView(mediaView, frameLayout);
    }

    @Override
    public void buildViews() {

        mediaLayout = new FrameLayout(getContext());
        pictureView = new View(getContext());
        titleView = new TextView(getContext());
        rootLayout = new FrameLayout(getContext());

        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);

        rootLayout.addView(mediaLayout);
        rootLayout.addView(pictureView);
        rootLayout.addView(titleView);

        addView(rootLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));


        mediaLayout.setId(R.id.f2x);
        pictureView.setId(R.id.tqj);
        titleView.setId(R.id.n2t);

        pictureView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setBackgroundColor(Color.TRANSPARENT);

        logoLayout.setId(R.id.r1e);

        AbstractAppInitializer.Builder adViewBinder = new AbstractAppInitializer.Builder(rootLayout);
        adViewBinder.setSubtitleId(R.id.n2t);
        adViewBinder.setMediaLayoutId(R.id.f2x);
        adViewBinder.setNativeId(R.id.r1e);
        this.viewBinder = adViewBinder;
    }

    @Override
    public boolean applyLayout() {
        try {
            String config = adTracker.track(HexDecryptUtils.decrypt(new byte[]{}, 186));
            JSONObject mNativeCustomJson = new JSONObject(config);
            Logger3.logError(Base64DecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 117) + config);

            JSONObject buttons = mNativeCustomJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 208));
            JSONArray urls = mNativeCustomJson.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 228));

            if (urls != null && urls.length() > 0 && buttons != null) {
                JSONObject pic = urls.optJSONObject(0);
                JSONObject title = null;

                int titleX;
                int titleY;
                int titleWidth;
                int titleHeight;

                if (urls.length() > 1) {
                    title = urls.optJSONObject(1);

                    if (title != null) {
                        String titleColor = title.optString(HexDecryptUtils.decrypt(new byte[]{}, 2));
                        if (!TextUtils.isEmpty(titleColor) && titleColor.contains(Base64DecryptUtils.decrypt(new byte[]{}, 242))) {
                            titleView.setBackgroundColor(Color.parseColor(titleColor));
                        }
                    }
                }

                String picColor = pic.optString(HexDecryptUtils.decrypt(new byte[]{}, 144));
                if (!TextUtils.isEmpty(picColor) && picColor.contains(HexDecryptUtils.decrypt(new byte[]{}, 232))) {
                    pictureView.setBackgroundColor(Color.parseColor(picColor));
                }

                int picX = pic.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 33));
                int picY = pic.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 40));
                int picWidth = pic.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 20));
                int picHeight = pic.optInt(HexDecryptUtils.decrypt(new byte[]{}, 189));

                int picXRight = picX + picWidth;
                int picYBottom = picY + picHeight;

                if (title != null) {
                    titleX = title.optInt(HexDecryptUtils.decrypt(new byte[]{}, 225));
                    titleY = title.optInt(HexDecryptUtils.decrypt(new byte[]{}, 157));
                    titleWidth = title.optInt(HexDecryptUtils.decrypt(new byte[]{}, 88));
                    titleHeight = title.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 150));
                } else {
                    // no title config: the title area takes the picture area
                    titleX = picX;
                    titleY = picY;
                    titleWidth = picWidth;
                    titleHeight = picHeight;
                }

                int titleXRight = titleX + titleWidth;
                int titleYBottom = titleY + titleHeight;

                int buttonX = buttons.optInt(HexDecryptUtils.decrypt(new byte[]{}, 71));
                int buttonY = buttons.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 213));
                int buttonWidth = buttons.optInt(HexDecryptUtils.decrypt(new byte[]{}, 37));
                int buttonHeight = buttons.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 110));

                // bounding box of the picture, title and button areas
                int left = Math.min(Math.min(picX, titleX), buttonX);
                int top = Math.min(Math.min(picY, titleY), buttonY);
                int right = Math.max(Math.max(picXRight, titleXRight), buttonX + buttonWidth);
                int bottom = Math.max(Math.max(picYBottom, titleYBottom), buttonY + buttonHeight);

                FrameLayout.LayoutParams adPositionLayoutParams = new FrameLayout.LayoutParams(right - left, bottom - top);

                adPositionLayoutParams.topMargin = top;
                adPositionLayoutParams.leftMargin = left;
                setLayoutParams(adPositionLayoutParams);

                FrameLayout.LayoutParams picLayoutParams = new FrameLayout.LayoutParams(picWidth, picHeight);
                picLayoutParams.topMargin = picY - top;
                picLayoutParams.leftMargin = picX - left;
                pictureView.setLayoutParams(picLayoutParams);

                FrameLayout.LayoutParams titleLayoutParams = new FrameLayout.LayoutParams(titleWidth, titleHeight);
                titleLayoutParams.topMargin = titleY - top;
                titleLayoutParams.leftMargin = titleX - left;
                titleView.setLayoutParams(titleLayoutParams);

                FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(buttonWidth, buttonHeight);
                buttonLayoutParams.topMargin = buttonY - top;
                buttonLayoutParams.leftMargin = buttonX - left;
                mediaLayout.setLayoutParams(buttonLayoutParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaLayout.addView(logoLayout, layoutParams);

        setGGLogo(logoLayout);
        clickViews.add(pictureView);
        clickViews.add(mediaLayout);
        clickViews.add(titleView);

        return true;
    }

    @Override
    public String getStyleName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 27);
    }
}
