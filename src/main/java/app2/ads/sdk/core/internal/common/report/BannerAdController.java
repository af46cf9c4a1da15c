package app2.ads.sdk.core.internal.common.report;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import adsdk.core.internal.common.base.util.AppContext;

/**
 * Sends one of two broadcasts, chosen by a flag.
 */

public class BannerAdController {

    /**
     * @param state selects which of the two broadcasts is sent
     */
    public static void sendPrimaryBroadcast(boolean state) {
        if (state) {
            AppContext.getApplication().sendBroadcast(new Intent(HexDecryptUtils.decrypt(new byte[]{}, 0xea)));
        } else {
            AppContext.getApplication().sendBroadcast(new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 0x52)));
        }
    }

    /**
     * @param state selects which of the two broadcasts is sent
     */
    public static void sendSecondaryBroadcast(boolean state) {
        if (state) {
            AppContext.getApplication().sendBroadcast(new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 0x6c)));
        } else {
            AppContext.getApplication().sendBroadcast(new Intent(HexDecryptUtils.decrypt(new byte[]{}, 0x6c)));
        }
    }

}
