package app.util.bean.sdk.net;

import app.util.bean.sdk.net.app.HttpResponse;

/**
 * The client that posts the popups' impressions; the UI module sets it at the start (ImpressionClient).
 */
public final class NetworkConfig {
    public static HttpResponse httpClient;

    private NetworkConfig() {
    }
}
