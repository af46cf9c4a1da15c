package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

/** Plain stand-in for the game-center SDK's real-name screen: the ids of the request it makes. */
public class MiVerifyActivity extends Activity {
    public static MiAppEntry getRequestEntry(MiVerifyActivity activity) {
        return new MiAppEntry(MiCommplatform.getInstance().getMiAppInfo());
    }

    public static long getUserId(MiVerifyActivity activity) {
        return 0L;
    }

    public static String getSessionId(MiVerifyActivity activity) {
        return "";
    }

    public static long getAccountId(MiVerifyActivity activity) {
        return 0L;
    }
}
