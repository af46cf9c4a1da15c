/*
 * Loads ad logo images into ImageView widgets, either as a locally decoded bitmap or as a URL
 * passed to the shared ImageLoaderManager. Typed logos get their URL from buildLogoUrl, which
 * picks a setting name and key by ad type and variant and reads them through the global ad request
 * helper. canLoadAd checks an integer setting looked up by the item's position id. The class keeps
 * no state of its own and relies on GlobalContext singletons.
 */
package com.qq.sdk.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.GlobalContext;
import com.qq.e.comm.plugin.image.ImageLoaderManager;
import com.qq.e.comm.plugin.model.AdItem;

public class ImageLogoUtil {
    /**
     * Uses the native unified ad type with the non-fallback variant.
     */
    public static void loadLogo(ImageView logo) {
        loadNativeLogo(logo, false);
    }

    public static void loadImageByType(ImageView logo, int type, boolean nightMode) {
        if (logo == null) {
            return;
        }
        if (2 == type) {
            // Type 2 uses a bitmap decoded locally instead of a loaded image
            logo.setImageBitmap(ImageUtil.decodeBitmap(HexDecryptUtils.decrypt(new byte[]{}, 137)));
        } else {
            String url;
            // Type 1 picks one of two URLs by nightMode; every other type except 2, including 0
            // and negative values, gets a single shared URL.
            if (1 == type) {
                if (nightMode) {
                    url = HexDecryptUtils.decrypt(new byte[]{}, 4);
                } else {
                    url = HexDecryptUtils.decrypt(new byte[]{}, 57);
                }
            } else {
                url = Base64DecryptUtils.decrypt(new byte[]{}, 111);
            }
            ImageLoaderManager.getInstance().loadImage(url, logo);
        }
    }

    /**
     * Width is 15 dp and height is 44 dp, each converted to pixels with the application context,
     * so the pixel values depend on screen density.
     */
    public static int getLogoWidth() {
        return ScreenUtil.dpToPx(GlobalContext.getInstance().getAppContext(), 15);
    }

    public static int getLogoHeight() {
        return ScreenUtil.dpToPx(GlobalContext.getInstance().getAppContext(), 44);
    }

    public static void loadTypedLogo(ImageView logo, AdType type) {
        loadTypedLogoWithFallback(logo, type, false);
    }

    public static void loadTypedLogoWithFallback(ImageView logo, AdType type, boolean fallbackLogo) {
        String url = buildLogoUrl(type, fallbackLogo);
        // buildLogoUrl runs before this check, so the lookup happens even when logo is null; a
        // null view or an empty URL is then skipped without loading.
        if (logo == null || TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoaderManager.getInstance().loadImage(url, logo);
    }

    public static void loadNativeLogo(ImageView logo, boolean fallbackLogo) {
        String url = buildLogoUrl(AdType.NATIVEUNIFIEDAD, fallbackLogo);
        // Unlike loadTypedLogoWithFallback, there is no null or empty check here, so the result
        // goes straight to the loader.
        ImageLoaderManager.getInstance().loadImage(url, logo);
    }

    // Looks up the logo setting for the ad type and variant, with a built-in default
    public static String buildLogoUrl(AdType type, boolean fallbackLogo) {
        String logoCode;
        String key;
        // A null type throws NullPointerException here. The four full-screen and reward types
        // share one prefix and key, and all other types use the default branch; both branches use
        // the same fallback key.
        switch (type) {
            case INTERSTITIAL3_FULL:
            case REWARDVIDEOAD2:
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
            case REWARDVIDEOAD:
                logoCode = HexDecryptUtils.decrypt(new byte[]{}, 93);
                key = fallbackLogo ? HexDecryptUtils.decrypt(new byte[]{}, 155) : HexDecryptUtils.decrypt(new byte[]{}, 132);
                break;
            default:
                logoCode = Base64DecryptUtils.decrypt(new byte[]{}, 170);
                key = fallbackLogo ? HexDecryptUtils.decrypt(new byte[]{}, 155) : Base64DecryptUtils.decrypt(new byte[]{}, 24);
                break;
        }
        // The setting name is the prefix plus a common suffix, and the fallback variant adds one
        // more suffix, so normal and fallback lookups never share a name.
        String url = logoCode + Base64DecryptUtils.decrypt(new byte[]{}, 33);
        if (fallbackLogo) {
            url += HexDecryptUtils.decrypt(new byte[]{}, 114);
        }
        return GlobalContext.getInstance().getAdRequestHelper().getString(url, key);
    }

    public static boolean canLoadAd(AdItem item) {
        // A null item or an empty id returns false before any setting is read.
        if (item == null || TextUtils.isEmpty(item.getId())) {
            return false;
        }
        String report = item.getPosId();
        // Loading is allowed only when the lookup returns exactly 1; any other value, including 0,
        // gives false.
        return GlobalContext.getInstance().getAdRequestHelper().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 222), report, 0) == 1;
    }
}
