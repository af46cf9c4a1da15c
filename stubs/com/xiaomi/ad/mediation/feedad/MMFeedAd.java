package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdImage;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Xiaomi ad mediation SDK's native ad data (see PlaceholderAd): texts only, no logo, image or video. */
public class MMFeedAd {
    private final String slotId;

    MMFeedAd(String slotId) {
        this.slotId = slotId;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getCTAText() {
        return "Open";
    }

    public String getBrand() {
        return "Placeholder";
    }

    public String getTitle() {
        return "Native ad " + slotId;
    }

    public String getDescription() {
        return "";
    }

    public MMAdImage getIcon() {
        return new MMAdImage("");
    }

    public List<MMAdImage> getImageList() {
        return Collections.emptyList();
    }

    public View getVideoView(Context context) {
        return null;
    }
}
