/*
 * Exposes a banner's Logger2, whose retrieval may throw IOException, plus a refresh operation.
 */
package app.core.sdk.internal.data.source.transport.api;

import java.io.IOException;

import app.core.sdk.internal.data.util.Logger2;

public interface BannerAdController {
    Logger2 getLogger() throws IOException;

    void refresh();
}
