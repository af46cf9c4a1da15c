/*
 * Caches an integer mode from the config (default 1) and offers two checks on it: mode 2 passes
 * both, mode 1 only the first, and mode 3 only the second.
 */
package com.qq.sdk.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.GlobalContext;

public class ModeConfig {
    public static volatile Integer mode;

    // Reads the mode from the config once and caches it.
    public static int getMode() {
        // The check is unsynchronised, so concurrent first callers may each read the config; the
        // last write wins.
        if (mode == null) {
            mode = Integer.valueOf(GlobalContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 86), 1));
        }
        return mode;
    }

    public static boolean isModeTwoOrOne() {
        int mode = getMode();
        return mode == 2 || mode == 1;
    }

    public static boolean isModeTwoOrThree() {
        int mode = getMode();
        return mode == 2 || mode == 3;
    }
}
