package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;

/** Stand-in for the game-center SDK's foreground watcher: told when the game's activities come and go. */
public interface ForegroundWatcher {
    void onForeground(Activity activity);

    void onEnter(String name);

    void onBackground(Activity activity);

    void onLeave(String name);

    void onExit();
}
