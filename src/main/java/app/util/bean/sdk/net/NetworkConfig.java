package app.util.bean.sdk.net;

import app.util.bean.sdk.net.app.HttpResponse;

/**
 * The client that posts the popups' impressions, once a network part hands one in.
 */
public final class NetworkConfig {
    public static HttpResponse httpClient;

    private NetworkConfig() {
    }
}
