package adsdk.core.impl.mediation.provider.util;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** Which interstitials end on their video's last frame: the video ones. */
public final class AdInfoChecker {
    public static boolean isSupported(BaseAdInfo info) {
        return info != null && info.isVideoAd();
    }
}
