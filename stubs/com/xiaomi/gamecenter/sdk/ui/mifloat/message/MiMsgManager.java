package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.app.Activity;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/** Plain stand-in for the game-center SDK's marquee: the message shows as a toast over the game's activity. */
public final class MiMsgManager {
    private static final MiMsgManager INSTANCE = new MiMsgManager();
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private Toast shown;

    public static MiMsgManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity current) {
        activity = new WeakReference<>(current);
    }

    public void clear() {
        if (shown != null) {
            shown.cancel();
            shown = null;
        }
    }

    public void showMarquee(String message) {
        Activity current = activity.get();
        if (current != null) {
            shown = Toast.makeText(current, message, Toast.LENGTH_LONG);
            shown.show();
        }
    }
}
