package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

/** Plain stand-in for the game-center SDK's account steps around login and pay. */
public final class SDKAccountUtil {
    /** The account last signed in, handed to the login screen. */
    public static String currentAccount;

    private SDKAccountUtil() {
    }

    public static void afterLogin() {
        MiCommplatform platform = MiCommplatform.getInstance();
        currentAccount = platform.getMiAccountInfo() == null ? null : platform.getMiAccountInfo().getUid();
    }

    public static void afterPaySuccess(Activity activity) {
        Logger.d(MiCommplatform.TAG, "paid");
    }

    public static void retryLogin(Activity activity, OnLoginProcessListener listener, LoginType type, String extra) {
        AppExecutors.getInstance().getExecutor().execute(new LoginTask(activity, listener, type, extra));
    }
}
