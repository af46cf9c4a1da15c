package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.xiaomi.gamecenter.sdk.utils.HyUtils;

/** Small working replacement for the game-center SDK's float-ball helpers. */
public final class MiFloatUtils {
    private static final String PREFS = "mi_float";

    private MiFloatUtils() {
    }

    public static boolean canShowFloatView(Context context) {
        return true;
    }

    public static boolean isSingleScreen(Context context) {
        return true;
    }

    /** Opens a game-center page in a browser when one can show it. */
    public static void open(Activity activity, String page, String extra) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(HyUtils.urlPrefix + page + extra));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /** The service asks to show the ball again: nothing is cached here. */
    public static void refresh(Context context) {
    }

    public static void savePosition(Context context, MiFloatPosition position) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt("x", position.getX()).putInt("y", position.getY()).apply();
    }

    /** The saved position, or the left edge a quarter down the screen. */
    public static MiFloatPosition loadPosition(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        MiFloatPosition position = new MiFloatPosition();
        position.setX(prefs.getInt("x", 0));
        position.setY(prefs.getInt("y", ScreenUtils.getScreenHeight(context) / 4));
        return position;
    }
}
