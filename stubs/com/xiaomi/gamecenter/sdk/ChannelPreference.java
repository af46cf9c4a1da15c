package com.xiaomi.gamecenter.sdk;

import android.content.Context;

/** Small working replacement for the game-center SDK's channel store: SharedPreferences. */
public final class ChannelPreference {
    private static final String FILE = "mi_channel";

    private ChannelPreference() {
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
