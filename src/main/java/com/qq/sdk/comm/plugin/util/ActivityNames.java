/*
 * Resolves the component names of the ad activities and the download service. Each getter first
 * asks CustomPkgConstants for a name, and only when that returns null does it fall back to a
 * built-in name produced by Base64DecryptUtils or HexDecryptUtils. The getters keep no state, so
 * every call repeats both the lookup and the decode.
 */
package com.qq.sdk.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.constants.CustomPkgConstants;

public class ActivityNames {
    public static String getLandscapeAdActivityName() {
        String ret = CustomPkgConstants.getLandscapeADActivityName();
        // Only null selects the built-in name; an empty string from CustomPkgConstants is returned
        // as it is.
        if (ret == null) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 10);
        } else {
            return ret;
        }

    }

    public static String getPortraitAdActivityName() {
        String ret = CustomPkgConstants.getPortraitADActivityName();
        if (ret == null) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 141);
        } else {
            return ret;
        }
    }

    public static String getAdActivityName() {
        String ret = CustomPkgConstants.getADActivityName();
        if (ret == null) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 84);
        } else {
            return ret;
        }
    }

    public static String getDownloadServiceName() {
        String ret = CustomPkgConstants.getDownLoadServiceName();
        // Unlike the activity getters above it, this fallback goes through HexDecryptUtils, as the
        // rewarded landscape getter's does.
        if (ret == null) {
            return HexDecryptUtils.decrypt(new byte[]{}, 84);
        } else {
            return ret;
        }
    }

    public static String getRewardvideoPortraitAdActivityName() {
        String ret = CustomPkgConstants.getRewardvideoPortraitADActivityName();
        if (ret == null) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 195);
        } else {
            return ret;
        }
    }

    public static String getRewardvideoLandscapeAdActivityName() {
        String ret = CustomPkgConstants.getRewardvideoLandscapeADActivityName();
        if (ret == null) {
            return HexDecryptUtils.decrypt(new byte[]{}, 212);
        } else {
            return ret;
        }
    }
}
