/*
 * Builds a map of url and path and sends it under the event id, with the Application as context,
 * to every loaded HttpResponse analytics service; when none is loaded, nothing is sent.
 */
package app.download.core.task.util;

import java.util.HashMap;

import app.ads.sdk.core.base.AdData;
import app.ads.sdk.core.base.ServiceRegistry;
import app.stats.base.core.api.app.HttpResponse;

/**
 * Reports a download's outcome to the analytics services.
 */
public final class DownloadReporter {
    private DownloadReporter() {
    }

    public static void report(String eventId, String url, String path) {
        HashMap<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("path", path);
        for (HttpResponse analytics : ServiceRegistry.get(HttpResponse.class)) {
            analytics.event(AdData.getApplication(), eventId, params);
        }
    }
}
