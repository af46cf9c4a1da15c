// Small working replacement for part of the Pangle video cache (com.bykv), which can't be had here: the cache
// folders' contract that CacheKind fills.
package com.bykv.vk.openvk.component.video.api.cache;

import com.bykv.vk.openvk.component.video.api.model.CacheItem;

public interface FileCache {
    void setBaseDir(String baseDir);

    String getFirstDirPath();

    String getSecondDirPath();

    String getThirdDirPath();

    String getFourthDirPath();

    void trimOldCaches();

    long getFileSize(CacheItem cacheItem);

    boolean hasFile(CacheItem cacheItem);
}
