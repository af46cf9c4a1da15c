/*
 * Builds an int bitmask for an ad request by OR-ing fixed bit constants. Each bit comes from a
 * settings switch, the network type, the ad context, the ad type or the extra user data.
 * buildFlags and buildUserFlags both start from buildBaseFlags for the position id. buildFlags
 * adds bits that need an AdContext, and buildUserFlags adds a smaller set without one.
 * isSpecialType fills a static set from a settings string on first use and keeps it for later
 * calls.
 */
package com.qq.sdk.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.ad.AdContext;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.GlobalContext;
import com.qq.e.comm.plugin.intersitial3.Interstitial3Utils;
import com.qq.e.comm.plugin.jsbridge.JsHelperConfig;
import com.qq.e.comm.plugin.splash.SplashUtils;
import com.qq.e.comm.plugin.webview.WebViewOfflineSupport;

import java.util.HashSet;

/**
 * 计算用户特征
 */
public class AdFlagUtils {

    public static int buildFlags(AdContext adContext) {
        String posId = adContext.getPosId();
        int flags = buildBaseFlags(posId);

        // The setting defaults to 0, so a missing key leaves this inner switch off.
        boolean enable = com.qq.e.comm.plugin.core.GlobalContext.getInstance().getSettings()
                .getInt(Base64DecryptUtils.decrypt(new byte[]{}, 153), 0) == 1;
        // The outer switch defaults to 1. When it is on and the inner switch is also on, bit 0x1
        // is set whatever the network is. When only the outer switch is on, the bit is set only if
        // the device network type equals a configured string.
        if (com.qq.e.comm.plugin.core.GlobalContext.getInstance().getSettings()
                .getInt(Base64DecryptUtils.decrypt(new byte[]{}, 140), 1) == 1) {
            if (enable) {
                flags |= 0x1;
            } else {
                String netWorkType = com.qq.e.comm.plugin.core.GlobalContext.getInstance().getDeviceStatus().getNetworkType();
                if (Base64DecryptUtils.decrypt(new byte[]{}, 69).equals(netWorkType)) {
                    flags |= 0x1;
                }
            }
        }

        if (adContext.isLoadOldVideoModule()) {
            flags |= 0x2;
        }

        // Bit 0x40 depends on isSpecialType, which combines a configured list with a fixed set of
        // AdType values.
        if (isSpecialType(adContext.getAdTypeValue())) {
            flags |= 0x40;
        }

        // Bit 0x800 needs both conditions: the ad is a splash ad, and the extra user data does not
        // carry the marker value that hasNoExtraFlag checks.
        if (SplashUtils.isSplashAd(adContext) && hasNoExtraFlag()) {
            flags |= 0x800;
        }
        return flags;
    }

    public static int buildBaseFlags(String posId) {
        // The base always starts as 0x600, because bits 0x200 and 0x400 are set unconditionally.
        int flags = 0x200 | 0x400;

        boolean enable = isFeatureEnabled(posId);

        // 188 is 0xBC (0x80|0x20|0x10|0x08|0x04), and 60 is 0x3C, the same bits without 0x80. The
        // feature switch therefore decides only bit 0x80.
        if (enable) {
            flags |= 188;
        } else {
            flags |= 60;
        }
        if (Interstitial3Utils.useOriginalMraidJs(posId)) {
            flags |= 0x1000;
        }
        // Bits 0x2000 and 0x4000 are set in every base.
        flags |= 0x2000 | 0x4000;

        if (JsHelperConfig.isReflectHelperEnabled(true)) {
            flags |= 0x8000;
        }
        if (WebViewOfflineSupport.isSupported(GlobalContext.getInstance().getContext())) {
            flags |= 0x10000;
        }
        return flags;
    }

    /**
     * Unlike buildFlags, this sets bit 0x1 from the network type alone, with no settings switches.
     * It sets 0x40 unconditionally and does not set 0x2.
     */
    public static int buildUserFlags(String posId) {
        int flags = buildBaseFlags(posId);
        String netWorkType = com.qq.e.comm.plugin.core.GlobalContext.getInstance().getDeviceStatus().getNetworkType();
        if (Base64DecryptUtils.decrypt(new byte[]{}, 189).equals(netWorkType)) {
            flags |= 0x1;
        }
        flags |= 0x40;
        if (hasNoExtraFlag()) {
            flags |= 0x800;
        }
        return flags;
    }

    /**
     * When the key is absent, flag is null and equals returns false, so the method returns true.
     * It returns false only when the stored value matches the fixed string.
     */
    public static boolean hasNoExtraFlag() {
        String flag = (String) GlobalSetting.getExtraUserData().get(HexDecryptUtils.decrypt(new byte[]{}, 222));
        return !HexDecryptUtils.decrypt(new byte[]{}, 147).equals(flag);
    }

    public static boolean isFeatureEnabled(String posId) {
        // This is a per-position setting that defaults to 1, so a position with no entry counts as
        // enabled.
        return com.qq.e.comm.plugin.core.GlobalContext.getInstance().getSettings().getIntForPos(HexDecryptUtils.decrypt(new byte[]{}, 174), posId, 1) == 1;
    }

    /**
     * Stays null until the first isSpecialType call, then holds the parsed configuration for the
     * rest of the process.
     */
    public static HashSet<Integer> specialAdTypes;

    public static boolean isSpecialType(int adType) {
        if (specialAdTypes == null) {
            // The set is assigned before parsing. If an exception occurs, it stays empty or partly
            // filled and is not parsed again.
            specialAdTypes = new HashSet<>();
            try {
                String specialTypesConfig =
                        com.qq.e.comm.plugin.core.GlobalContext.getInstance().getSettings().getString(Base64DecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 23));
                String[] types = specialTypesConfig.split(Base64DecryptUtils.decrypt(new byte[]{}, 156));
                for (String t : types) {
                    // Integer.parseInt throws on a non-numeric piece. The exception is caught
                    // below, and the entries added before that piece are kept.
                    int type = Integer.parseInt(t);
                    specialAdTypes.add(type);
                }
            } catch (Exception e) {
                Logger2.error(e.getMessage(), e);
            }
        }
        // The listed AdType values count as special whatever the configuration holds. The isEmpty
        // test only skips the set lookup.
        return (!specialAdTypes.isEmpty() && specialAdTypes.contains(adType)) || adType == AdType.EXPRESS2.getValue()
                || adType == AdType.NATIVEUNIFIEDAD.getValue()
                || adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getValue()
                || adType == AdType.INTERSTITIAL3_FULL.getValue()
                || adType == AdType.REWARDVIDEOAD.getValue() || adType == AdType.REWARDVIDEOAD2.getValue();
    }
}
