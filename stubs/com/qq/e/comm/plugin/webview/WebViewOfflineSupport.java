package com.qq.e.comm.plugin.webview;

import android.content.Context;

/**
 * Stand-in for the Tencent ad plugin's offline web-page check: offline pages are the ad service's and are
 * not part of this build.
 */
public class WebViewOfflineSupport {

    public static boolean isSupported(Context context) {
        return false;
    }
}
