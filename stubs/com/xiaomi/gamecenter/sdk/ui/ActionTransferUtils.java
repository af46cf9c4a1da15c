package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.log.Logger;

/**
 * Plain stand-in for the game-center SDK's own screens (its login screen). There is no such screen
 * here: the login screen answers -17, the player's choice of the game-center account, so the login
 * goes on through the game-center service. The answer comes on the main thread once the caller waits
 * for it, as from a screen the player has seen.
 */
public final class ActionTransferUtils {
    static final int USE_SERVICE_ACCOUNT = -17;

    private ActionTransferUtils() {
    }

    public static void transfer(Activity activity, String key, ActionTransfor.DataAction action,
                                ActionTransfor.Callback callback, boolean newTask) {
        Logger.d("ActionTransfer", "screen " + key);
        answerWhenWaited(Thread.currentThread(), callback);
    }

    private static void answerWhenWaited(Thread caller, ActionTransfor.Callback callback) {
        MiCommplatform.MainHandler.postDelayed(() -> {
            if (caller.getState() == Thread.State.WAITING) {
                callback.onResult(USE_SERVICE_ACCOUNT, null);
            } else {
                answerWhenWaited(caller, callback);
            }
        }, 100);
    }
}
