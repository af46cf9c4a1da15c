package com.qq.e.comm.plugin.ui;

import android.content.Context;

/**
 * Stand-in for the Tencent ad plugin's media-controller host. The ad service's video player is not part of
 * this build, so no context hosts one.
 */
public class ControllerHost {

    public static ControllerHost from(Context context) {
        return null;
    }

    public Controller getController() {
        return null;
    }
}
