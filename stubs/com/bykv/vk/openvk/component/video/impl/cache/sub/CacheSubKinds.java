// Small working replacement for part of the Pangle video cache (com.bykv), which can't be had here: the partial
// downloads under way, by key.
package com.bykv.vk.openvk.component.video.impl.cache.sub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheSubKinds {
    public static final Map<String, CacheSubKind> tasks = new ConcurrentHashMap<>();

    private CacheSubKinds() {
    }
}
