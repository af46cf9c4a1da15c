/*
 * Reads settings-based switches and sends a tracking request. The three isSwitch*Off methods
 * return true when their setting is 0, which is also their default. trackAndReport checks a master
 * switch that defaults to 1, then passes the context and a config string to a_2.a().b. After that
 * it sends an HTTP GET to the string that a_2.a().a(action) returns.
 */
package com.qq.sdk.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdTrackUtils {

    public static boolean isSwitchAOff() {
        // A missing key reads as 0, so the switch counts as off until it is configured.
        return com.qq.e.comm.plugin.core.GlobalContext.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 218), 0) == 0;
    }

    public static boolean isSwitchCOff() {
        return com.qq.e.comm.plugin.core.GlobalContext.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[]{}, 214), 0) == 0;
    }

    public static boolean isSwitchBOff() {
        return com.qq.e.comm.plugin.core.GlobalContext.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 143), 0) == 0;
    }

    public static void trackAndReport(String action) {
        // Tracking runs unless this setting is explicitly 0.
        if (com.qq.e.comm.plugin.core.GlobalContext.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[]{}, 159), 1) == 0) {
            return;
        }
        if (!TextUtils.isEmpty(action)) {
            // The b call runs before a(action) builds the request target. An empty or null action
            // sends nothing.
            com.tencent.ams.a.a.a.a_2.a().b(com.qq.e.comm.plugin.core.GlobalContext.getInstance().getContext(), com.qq.e.comm.plugin.core.GlobalContext.getInstance().getSettings().getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 51)));
            HttpRequestUtil.sendGetRequest(com.tencent.ams.a.a.a.a_2.a().a(action));
        }
    }
}
