// Small working replacement for part of the Pangle video cache (com.bykv), which can't be had here: a cached video's
// file and its lock file.
package com.bykv.vk.openvk.component.video.impl.util;

import java.io.File;

public final class CacheFiles {
    private CacheFiles() {
    }

    public static File getCacheFile(String dirPath, String fileName) {
        return new File(dirPath, fileName);
    }

    public static File getLockFile(String dirPath, String fileName) {
        return new File(dirPath, fileName + ".lock");
    }

    public static long getLength(String dirPath, String fileName) {
        return getCacheFile(dirPath, fileName).length();
    }
}
