// Small working replacement for part of the Pangle video cache (com.bykv), which can't be had here: one cached video
// file: its folder and name.
package com.bykv.vk.openvk.component.video.api.model;

public class CacheItem {
    private final String dirPath;
    private final String fileName;

    public CacheItem(String dirPath, String fileName) {
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFileName() {
        return fileName;
    }
}
