package com.qq.sdk.comm.plugin.util;

import android.content.Context;

/**
 * Start-up step that would preload ads. This build holds no ad of its own to load ahead: ads are loaded
 * when the app asks for one.
 */
public class AdPreloader {

    public static void preload(Context context) {
    }
}
