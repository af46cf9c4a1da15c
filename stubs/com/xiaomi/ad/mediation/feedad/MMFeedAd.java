package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Xiaomi ad mediation SDK's native ad data, read from the MiMo ad record: title (the brand),
 * description (the summary), button text, icon and images; no logo or video view of its own.
 */
public class MMFeedAd {
    private final BaseAdInfo info;

    MMFeedAd(BaseAdInfo info) {
        this.info = info;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getCTAText() {
        return info.getButtonName();
    }

    public String getBrand() {
        return info.getBrand();
    }

    public String getTitle() {
        return info.getBrand();
    }

    public String getDescription() {
        return info.getSummary();
    }

    public MMAdImage getIcon() {
        return new MMAdImage(info.getIconUrl());
    }

    public List<MMAdImage> getImageList() {
        List<MMAdImage> images = new ArrayList<>();
        if (info.assets != null) {
            for (String url : info.assets) {
                images.add(new MMAdImage(url));
            }
        }
        return images;
    }

    public View getVideoView(Context context) {
        return null;
    }
}
