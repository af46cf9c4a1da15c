/*
 * Declares operations that load a DeviceUtils from an AppConfig2 and build a BannerAdController
 * from it; several can throw IOException.
 */
package app.core.sdk.internal.data.source.transport.api;

import java.io.IOException;

import app.core.sdk.internal.data.source.AppConfig2;
import app.core.sdk.internal.data.source.DeviceUtils;

public interface AdEvent2 {
    void reset();

    DeviceUtils loadDevice(AppConfig2 config) throws IOException;

    void configure(AppConfig2 config) throws IOException;

    void initialize(AbstractAppInitializer initializerFactory);

    /**
     * Accepts the DeviceUtils type that loadDevice returns.
     */
    BannerAdController createBanner(DeviceUtils deviceUtils) throws IOException;

    void bind(DeviceUtils deviceUtils, DeviceUtils deviceUtils2);
}
