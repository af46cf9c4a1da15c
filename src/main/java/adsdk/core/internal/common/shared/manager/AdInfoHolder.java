package adsdk.core.internal.common.shared.manager;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ads handed to the ad web page by id (the page is started with the id). */
public final class AdInfoHolder {
    public static final Map<Long, BaseAdInfo> ads = new ConcurrentHashMap<>();

    public static void record(long id, BaseAdInfo info) {
        ads.put(id, info);
    }
}
