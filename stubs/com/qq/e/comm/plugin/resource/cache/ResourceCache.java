package com.qq.e.comm.plugin.resource.cache;

import android.content.Context;

/**
 * Stand-in for the Tencent ad plugin's ad resource cache: ad resources are fetched by the ad service, which
 * is not part of this build, so there is nothing to set up. (Its files are trimmed by CacheCleaner.)
 */
public class ResourceCache {

    public static void init(Context context) {
    }
}
