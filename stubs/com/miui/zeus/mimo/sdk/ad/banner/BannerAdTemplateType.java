// Plain stand-in for the MiMo ad SDK's banner templates: the ad's template type names one. The templates' layouts
// are resources of the SDK, which this app does not have: their layout id is 0.
package com.miui.zeus.mimo.sdk.ad.banner;

import android.graphics.Color;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum BannerAdTemplateType {
    TEMPLATE_1, TEMPLATE_2;

    public static BannerAdTemplateType typeOf(BaseAdInfo info) {
        return info != null && TEMPLATE_2.name().equals(info.getTemplateType()) ? TEMPLATE_2 : TEMPLATE_1;
    }

    public int getLayoutId(boolean withAppElements) {
        return 0;
    }

    public int getFiveElementsTextColor() {
        return Color.GRAY;
    }

    public boolean isFiveElementsHasShadowLayer() {
        return false;
    }
}
