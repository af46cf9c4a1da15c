// Small working replacement for part of the Pangle video cache (com.bykv), which can't be had here: a partial download
// under way; its file is kept when the cache is trimmed.
package com.bykv.vk.openvk.component.video.impl.cache.sub;

import com.bykv.vk.openvk.component.video.api.model.CacheItem;

public class CacheSubKind {
    private final CacheItem item;

    public CacheSubKind(CacheItem item) {
        this.item = item;
    }

    public CacheItem getItem() {
        return item;
    }
}
