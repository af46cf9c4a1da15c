package adsdk.core.internal.common.base.config;

/** The SDK's switches as the app set them (AppContext.setDebugOn, setImagePath). */
public final class SdkConfig {
    public static volatile boolean debugOn;
    public static volatile boolean imagePath;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void setImagePath(boolean on) {
        imagePath = on;
    }
}
