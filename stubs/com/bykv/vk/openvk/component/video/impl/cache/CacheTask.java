// Small working replacement for part of the Pangle video cache (com.bykv), which can't be had here: the video downloads
// under way, by key; their files are kept when the cache is trimmed.
package com.bykv.vk.openvk.component.video.impl.cache;

import com.bykv.vk.openvk.component.video.api.model.CacheItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheTask {
    public static final Map<String, CacheTask> tasks = new ConcurrentHashMap<>();
    private final CacheItem item;

    public CacheTask(CacheItem item) {
        this.item = item;
    }

    public CacheItem getItem() {
        return item;
    }
}
