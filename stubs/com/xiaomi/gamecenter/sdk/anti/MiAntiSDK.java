package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

/** Plain stand-in for the game-center anti-addiction SDK: it keeps the current activity and the user. */
public final class MiAntiSDK {
    private static Activity activity;
    private static UserInfo userInfo;
    private static String packageName;

    private MiAntiSDK() {
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Activity getCurrentActivity() {
        return activity;
    }

    public static void setActivity(Activity current) {
        activity = current;
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static void setPackageName(String name) {
        packageName = name;
    }
}
