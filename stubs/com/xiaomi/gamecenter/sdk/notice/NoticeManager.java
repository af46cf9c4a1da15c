package com.xiaomi.gamecenter.sdk.notice;

import android.app.Application;

/** Plain stand-in for the game-center SDK's notices: there is no server, the request fails. */
public final class NoticeManager {
    private static final NoticeManager INSTANCE = new NoticeManager();

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    public void requestNotice(Application application, RequestListener listener) {
        listener.onFailure("no game-center server");
    }
}
