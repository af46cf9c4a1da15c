package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

/** Small working replacement for the game-center SDK's resource lookup by name (0 or "" when not found). */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    private static int find(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return find(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return find(context, name, "id");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name);
    }

    public static int getDrawableId(Context context, String name) {
        return find(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return find(context, name, "color");
    }

    public static String getString(Context context, String name) {
        int id = find(context, name, "string");
        return id == 0 ? "" : context.getString(id);
    }
}
