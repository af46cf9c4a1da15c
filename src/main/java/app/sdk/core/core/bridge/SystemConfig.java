/*
 * Reads the game window's settings from ConfigStore on every call, with nothing cached.
 * Orientation comes back as an int and falls back to ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
 * when unset; two flags come back as booleans.
 */
package app.sdk.core.core.bridge;

import android.content.pm.ActivityInfo;

import app.sdk.core.core.config.ConfigStore;

/** The game window's settings, read from the app's settings (ConfigStore). */
public final class SystemConfig {
    private static SystemConfig instance;

    private SystemConfig() {
    }

    public static synchronized SystemConfig getInstance() {
        if (instance == null) {
            instance = new SystemConfig();
        }
        return instance;
    }

    public int getOrientation() {
        String value = ConfigStore.getInstance().getValue("orientation");
        // A set but non-numeric value makes Integer.parseInt throw NumberFormatException instead
        // of falling back.
        return value == null ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : Integer.parseInt(value);
    }

    public boolean isHideUpdateWin() {
        // Boolean.parseBoolean is true only for "true" in any letter case; a missing (null) or any
        // other value reads as false.
        return Boolean.parseBoolean(ConfigStore.getInstance().getValue("hide_update_win"));
    }

    public boolean isForceUpdate() {
        return Boolean.parseBoolean(ConfigStore.getInstance().getValue("force_update"));
    }
}
