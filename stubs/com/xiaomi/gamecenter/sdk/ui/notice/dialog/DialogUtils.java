package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/** Stand-in for the game-center SDK's notice kinds: no kind is known here. */
public final class DialogUtils {
    private DialogUtils() {
    }

    public static int getNoticeType(NoticeConfig config) {
        return -1;
    }
}
