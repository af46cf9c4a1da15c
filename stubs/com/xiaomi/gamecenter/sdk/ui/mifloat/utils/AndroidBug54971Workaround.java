package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

/** Stand-in for the game-center SDK's soft-keyboard watcher. */
public final class AndroidBug54971Workaround {
    private AndroidBug54971Workaround() {
    }

    public interface Callback {
        void onKeyboardShown(int offset);

        void onKeyboardHidden(int offset);
    }
}
