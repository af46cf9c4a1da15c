package com.xiaomi.gamecenter.sdk.ui;

import android.os.Bundle;

/** Stand-in for the game-center SDK's screen hand-over: what a screen is given and answers. */
public final class ActionTransfor {
    private ActionTransfor() {
    }

    public static class DataAction {
        public final Bundle extras = new Bundle();
        public int resultCode;
    }

    /** The screen's answer. */
    public interface Callback {
        void onResult(int resultCode, Bundle extras);
    }
}
