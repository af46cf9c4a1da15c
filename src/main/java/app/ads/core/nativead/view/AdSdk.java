/*
 * Hosts a native ad inside a container view: buildViews creates or inflates the child tree and
 * fills the view fields, then applyLayout sizes and positions it from the tracker's slot type, ad
 * type, style and numeric config values. addImage and addMediaView place creative content into
 * contentView, and setClickListeners wires the close controls. buildViews has to run before
 * applyLayout and onClick, since both read slotType and the view fields it assigns. In the
 * plain-frame branch of buildViews only view and contentView are set, so the other view fields
 * stay null and only null-checked code may touch them.
 */
package app.ads.core.nativead.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.RatioFrameLayout;
import com.jh.cjwqjh.mi.R;

import adsdk.core.internal.common.base.util.Logger3;
import ads.view.layout.banner.AbstractAppInitializer;
import ads.view.layout.banner.BaseAdView;
import app.ads.common.common.nativead.AdConfig;
import app.ads.common.core.support.AdSlotRegistry;
import app.ads.core.view.AdViewHelper;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder;

public class AdSdk extends app.ads.AdInfo.view.listener.BaseAdView {
    /**
     * Log tag shared by most log calls in this class.
     */
    public String tag = HexDecryptUtils.decrypt(new byte[]{}, 231);
    /**
     * Root of the child tree, either built in code or inflated in buildViews, and added to this
     * container.
     */
    public ViewGroup view;
    /**
     * Copied from the tracker in buildViews, but applyLayout can overwrite it, so it can later
     * differ from the tracker's own slot type.
     */
    public String slotType;

    public RelativeLayout widgetRoot;
    public RatioFrameLayout contentView;
    public ImageView logoImageView;
    public ImageView defaultImageView;
    public ImageView optionImageView;
    public ImageView minusImageView;
    public ImageView ivclose;


    public AdSdk(@NonNull Context context, BaseAdView parent) {
        super(context, parent);
    }

    @Override
    public boolean applyLayout() {
        AdSlotRegistry ctr = new AdSlotRegistry(getContext());
        // These four parses sit before the try block, so a missing or non-numeric config value
        // throws out of applyLayout instead of being reported and returning false.
        int realAdWidth = Integer.parseInt(adTracker.getConfig(Base64DecryptUtils.decrypt(new byte[]{},106)));
        int realAdHeight = Integer.parseInt(adTracker.getConfig(HexDecryptUtils.decrypt(new byte[]{},131)));
        int realAdMargin_left = Integer.parseInt(adTracker.getConfig(Base64DecryptUtils.decrypt(new byte[]{},180)));
        int realAdMargin_top = Integer.parseInt(adTracker.getConfig(HexDecryptUtils.decrypt(new byte[]{},12)));
        // The width rule chosen here is kept by the first slot-type branch but replaced in the
        // second, and the third overrides both width and height with explicit pixel sizes.
        FrameLayout.LayoutParams params = null;
        if (adTracker.getAdStyle().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{},109)) || adTracker.getAdStyle().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{},71))){
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        Logger3.logDebug(tag, Base64DecryptUtils.decrypt(new byte[]{},171) + adTracker.getSettingsValue());
        try {
            String adType = !TextUtils.isEmpty(adTracker.getAdType()) ? adTracker.getAdType().toLowerCase() : "";
            if (slotType.equals(Base64DecryptUtils.decrypt(new byte[]{},7))) {
                // Ten dp of padding, used only if one of the ad types at the later padding check
                // matches.
                int padding = Placeholder.dpToPx(getContext(), 10);

                Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{},151), Base64DecryptUtils.decrypt(new byte[]{},176) + adTracker.getAdStyle());
                if (adTracker.getAdStyle().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{},9)) || adTracker.getAdStyle().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{},5))){
                    // One pair of styles is centred at its natural height; any other style gets a
                    // solid background colour and fills the parent's height.
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},58)));
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                if (TextUtils.equals(adType, HexDecryptUtils.decrypt(new byte[]{},193))) {
                    ViewGroup.LayoutParams backViewParams = widgetRoot.getLayoutParams();
                    // Makes the root square, both sides equal to the screen width.
                    backViewParams.height = backViewParams.width = ctr.getScreenWidth();
                    widgetRoot.setLayoutParams(backViewParams);
                }

                String layoutName = adTracker.getLayoutName();
                int orientation = getResources().getConfiguration().orientation;
                if (TextUtils.equals(adType, Base64DecryptUtils.decrypt(new byte[]{},224)) && layoutName.contains(Base64DecryptUtils.decrypt(new byte[]{},112)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams backViewParams = widgetRoot.getLayoutParams();
                    // Both steps use integer division, so a 1080 px screen width gives 810 px wide
                    // and 810 * 3 / 4 = 607 px high.
                    backViewParams.width = ctr.getScreenWidth() * 3 /4;
                    backViewParams.height = backViewParams.width * 3 /4;
                    widgetRoot.setLayoutParams(backViewParams);
                }

                if (TextUtils.equals(adType, HexDecryptUtils.decrypt(new byte[]{},167)) ||
                        TextUtils.equals(adType, Base64DecryptUtils.decrypt(new byte[]{},113)) ||
                        TextUtils.equals(adType, Base64DecryptUtils.decrypt(new byte[]{},87))){

                    widgetRoot.setPadding(padding, padding, padding, padding);
                    widgetRoot.setBackgroundResource(R.drawable.yk);
                    // Ad mode 0 shows only the option icon; any other mode shows the d2v view and
                    // the logo instead.
                    if (AdConfig.getInstance().getAdMode() == 0) {
                        optionImageView.setVisibility(VISIBLE);
                    } else {
                        view.findViewById(R.id.d2v).setVisibility(View.VISIBLE);
                        logoImageView.setVisibility(View.VISIBLE);
                    }
                }

                if (TextUtils.equals(adType, HexDecryptUtils.decrypt(new byte[]{},205))) {
                    int closeSize = adTracker.getConfigInt(Base64DecryptUtils.decrypt(new byte[]{},178));
                    Logger3.logInfo(tag,HexDecryptUtils.decrypt(new byte[]{},227) + closeSize);
                    // A size of zero or below leaves the close controls hidden; any positive value
                    // reveals them and is clamped, so 5 becomes 10, 25 becomes 20 and 15 stays 15.
                    if (closeSize > 0) {
                        defaultImageView.setVisibility(VISIBLE);
                        minusImageView.setVisibility(VISIBLE);
                        ivclose.setVisibility(VISIBLE);
                        // keep the close button size between 10 and 20
                        if (closeSize >= 20) closeSize = 20;
                        else if (closeSize < 10) closeSize = 10;
                        setCloseButtonSize(closeSize);
                    }
                }
            } else if (slotType.equals(Base64DecryptUtils.decrypt(new byte[]{},141))) {
                // Replaces the params built earlier, so this slot type always fills the width,
                // wraps its height and is centred.
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
            } else {
                // Overwrites the field, so later calls to applyLayout and onClick compare against
                // this value rather than the tracker's slot type.
                slotType = HexDecryptUtils.decrypt(new byte[]{},79);
                // A top margin below the screen bottom is reported and rejected before any params
                // are applied, leaving the current layout unchanged.
                if(realAdMargin_top > ctr.getScreenHeight()){
                    adTracker.reportError(HexDecryptUtils.decrypt(new byte[]{},208), Base64DecryptUtils.decrypt(new byte[]{},174), "", "" );
                    return false;
                } else if(realAdMargin_top + realAdHeight > ctr.getScreenHeight()){
                    // Shrinks the height to end at the screen bottom and centres horizontally;
                    // with a 1920 px screen, top 1500 and height 600, the height becomes 420, and
                    // with a 1080 px width and an ad width of 600 the left margin becomes 240.
                    realAdHeight = ctr.getScreenHeight() - realAdMargin_top;
                    realAdMargin_left = (ctr.getScreenWidth() - realAdWidth)/2;
                }

                if (TextUtils.equals(adType, Base64DecryptUtils.decrypt(new byte[]{},29)) && realAdWidth < Placeholder.dpToPx(getContext(), 240)) {
                    // Enforces a 240 dp square minimum for this ad type, discarding any height
                    // clamped above.
                    realAdWidth = realAdHeight = Placeholder.dpToPx(getContext(), 240);
                }
                params.width = realAdWidth;
                params.height = realAdHeight;
                params.topMargin = realAdMargin_top;
                params.leftMargin = realAdMargin_left;
                if(TextUtils.equals(adType, HexDecryptUtils.decrypt(new byte[]{},50))){
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)view.getLayoutParams();
                    // Sets height to 90% of width on both the child root and this container,
                    // overriding the height assigned just above; a width of 600 gives 540.
                    layoutParams.height = (int)(realAdWidth * 0.90);
                    params.height = (int)(realAdWidth * 0.90);
                    view.setLayoutParams(layoutParams);
                }

                // Records the final size and margins on the tracker as strings, after every
                // adjustment above.
                adTracker.putParam(Base64DecryptUtils.decrypt(new byte[]{},206),realAdWidth + "");
                adTracker.putParam(Base64DecryptUtils.decrypt(new byte[]{},12),realAdHeight + "");
                adTracker.putParam(HexDecryptUtils.decrypt(new byte[]{},63),realAdMargin_left + "");
                adTracker.putParam(Base64DecryptUtils.decrypt(new byte[]{},52),realAdMargin_top + "");

                if (TextUtils.equals(adType, HexDecryptUtils.decrypt(new byte[]{},39)) || TextUtils.equals(adType, HexDecryptUtils.decrypt(new byte[]{},231)))  {
                    int padding = Placeholder.dpToPx(getContext(), 5);
                    widgetRoot.setPadding(padding, padding, padding, padding);
                    widgetRoot.setBackgroundResource(R.drawable.yk);
                    optionImageView.setVisibility(VISIBLE);
                }
                ViewGroup.LayoutParams contentViewLayoutParams = contentView.getLayoutParams();
                // Both branches fill the width; only non-portrait orientations also set a 1.0
                // ratio and orientation 0 on the content frame.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    contentViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    contentView.setRatio(1.0f);
                    contentView.setScreenOrientation(0);
                } else {
                    contentViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                contentView.setLayoutParams(contentViewLayoutParams);
            }
            // Reached only on success, so the failure paths never apply new params to this
            // container.
            setLayoutParams(params);
            return true;
        } catch (Exception exception) {
            // Any runtime failure inside the try, such as a null view field in the plain-frame
            // layout, is reported and logged with the settings value, and the method returns
            // false.
            adTracker.reportError(HexDecryptUtils.decrypt(new byte[]{},215), Base64DecryptUtils.decrypt(new byte[]{},17), "", "");

            String s = HexDecryptUtils.decrypt(new byte[]{},166) + adTracker.getSettingsValue() + HexDecryptUtils.decrypt(new byte[]{},146);

            Logger3.logError(tag, s, exception);

            return false;
        }
    }


    private void setCloseButtonSize(final float size) {
        // Only the smallest size takes this branch, since applyLayout clamps to at least 10 and
        // onClick passes 20; the new params copy the old ones and add a 22 px top-left margin in
        // raw pixels, not dp.
        if (size <= 10) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ivclose.getLayoutParams());
            param.setMargins(22, 22, 0, 0);
            ivclose.setLayoutParams(param);
        }

        // The size is converted from dp on each axis and requestLayout is called so the mutated
        // params take effect.
        ivclose.getLayoutParams().width = Placeholder.dpToPx(getContext(), size);
        ivclose.getLayoutParams().height = Placeholder.dpToPx(getContext(), size);
        ivclose.requestLayout();
    }

    @Override
    public void addImage(Bitmap bitmap) {
        // The bitmap is scaled to fit, keeping its aspect ratio, fills the content width and is
        // centred in contentView.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        contentView.addView(imageView, layoutParams);
    }

    @Override
    public void addMediaView(View mediaView) {
        // Unlike images, media views keep their own size in both directions and are only centred.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        contentView.addView(mediaView, layoutParams);

        AdViewHelper.bindView(mediaView);
    }

    @Override
    public void buildViews() {
        FrameLayout.LayoutParams layoutParams = null;
        // Taken from the tracker each time, resetting any value applyLayout wrote to the field
        // earlier.
        this.slotType = this.adTracker.getSlotType();
        if (TextUtils.equals(slotType, HexDecryptUtils.decrypt(new byte[]{},87))) {
            // This branch builds a white frame holding only a new RatioFrameLayout, so widgetRoot
            // and the icon fields keep whatever they held before.
            view = new FrameLayout(getContext());
            view.setBackgroundColor(Color.WHITE);
            contentView = new RatioFrameLayout(getContext());
            view.addView(contentView);
            layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } else {
            // Inflated without a parent, so the layout's root params are not applied; the
            // container params below are used when it is added.
            view = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                    R.layout.y58, null);
            widgetRoot = view.findViewById(R.id.tqj);
            contentView = view.findViewById(R.id.f2x);
            logoImageView = view.findViewById(R.id.v_r);
            optionImageView = view.findViewById(R.id.bm_);
            defaultImageView = view.findViewById(R.id.pgn);
            minusImageView = view.findViewById(R.id.nux);
            ivclose = view.findViewById(R.id.h_s);
            layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        AbstractAppInitializer.Builder builder = new AbstractAppInitializer.Builder(view);
        // The binder is told that the f2x view, the same one stored as contentView, is where media
        // goes.
        builder.setMediaViewId(R.id.f2x);
        viewBinder = builder;

        // Must run after the fields are looked up, since it attaches listeners only to views that
        // are not null.
        setClickListeners();
        // Both are added even in the plain-frame branch, where widgetRoot may still be null.
        clickViews.add(widgetRoot);
        clickViews.add(contentView);

        layoutParams.gravity = Gravity.CENTER;
        addView(view, layoutParams);
    }
    public final void setClickListeners() {
        if (logoImageView != null) {
            // Tapping the logo or the option icon closes the ad, the same as the close button.
            logoImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAd();
                }
            });
        }
        if (optionImageView != null) {
            optionImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAd();
                }
            });
        }

        if (defaultImageView != null) {
            // Returning true consumes every touch on this image, so its own click handling never
            // runs and only a log line is written.
            defaultImageView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Logger3.logInfo(tag, HexDecryptUtils.decrypt(new byte[]{},127));
                    return true;
                }
            });
        }

        if (ivclose != null) {
            ivclose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger3.logInfo(tag, HexDecryptUtils.decrypt(new byte[]{},77));
                    closeAd();
                }
            });
        }

        // swallow clicks on the ad container itself
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onClick() {
        // A null or empty ad type becomes an empty string, so it matches none of the compared
        // values.
        String adType = !TextUtils.isEmpty(this.adTracker.getAdType()) ? this.adTracker.getAdType().toLowerCase() : "";
        if (TextUtils.equals(adType, Base64DecryptUtils.decrypt(new byte[]{},157)) && (
                Base64DecryptUtils.decrypt(new byte[]{},253)).equals(this.slotType)){
            Logger3.logInfo(this.tag, Base64DecryptUtils.decrypt(new byte[]{},222));
            this.setCloseButtonSize(20.0F);
        }

    }

    @Override
    public String getStyleName() {
        // Reads the tracker's slot type, not the field, so it can differ from slotType after
        // applyLayout changes it.
        return adTracker.getSlotType();
    }
}
