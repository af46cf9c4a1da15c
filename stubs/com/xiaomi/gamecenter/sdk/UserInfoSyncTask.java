package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

/** Plain stand-in for the sync of the signed-in user's profile with the game-center server (there is none). */
public class UserInfoSyncTask implements Runnable {
    private final LoginTask task;
    private final MiAccountInfo account;

    public UserInfoSyncTask(LoginTask task, MiAccountInfo account) {
        this.task = task;
        this.account = account;
    }

    @Override
    public void run() {
        Logger.d(MiCommplatform.TAG, "user info of " + account.getUid() + " not synced: no game-center server");
    }
}
