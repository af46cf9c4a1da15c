/*
 * Reads an integer setting for one ad placement, choosing the settings key from the ad type and
 * falling back to 50.
 */
package com.qq.sdk.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.GlobalContext;

public class AdTypeConfig {

    /**
     * Native, express and EXPRESS2 share one key, the two banner types share a second, and the two
     * interstitial types a third; any other type returns 50 without reading settings.
     */
    public static int getAdConfigValue(AdType adType, String str) {
        String str2;
        switch (adType) {
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD:
            case EXPRESS2:
                str2 = Base64DecryptUtils.decrypt(new byte[]{}, 213);
                break;
            case UNIFIED_BANNER:
            case Banner2:
                str2 = Base64DecryptUtils.decrypt(new byte[]{}, 240);
                break;
            case UNIFIED_INTERSTITIAL:
            case INTERSTITIAL3:
                str2 = HexDecryptUtils.decrypt(new byte[]{}, 147);
                break;
            default:
                return 50;
        }
        // The same 50 is passed as the default for when settings hold no value for this key and
        // placement.
        return GlobalContext.getInstance().getSettings().getPlacementInt(str2, str, 50);
    }
}
