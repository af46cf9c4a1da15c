// Small working replacement for part of the Pangle video cache (com.bykv), which can't be had here: how many files
// each cache folder may hold.
package com.bykv.vk.openvk.component.video.impl;

public final class CacheDirs {
    private static final int MAX_COUNT = 10;

    private CacheDirs() {
    }

    public static int getFirstDirMaxCount() {
        return MAX_COUNT;
    }

    public static int getSecondDirMaxCount() {
        return MAX_COUNT;
    }

    public static int getThirdDirMaxCount() {
        return MAX_COUNT;
    }

    public static int getFourthDirMaxCount() {
        return MAX_COUNT;
    }
}
