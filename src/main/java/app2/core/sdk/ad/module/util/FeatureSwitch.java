package app2.core.sdk.ad.module.util;

/** The SDK's debug features: on for a debuggable app, switched by the debug broadcast. */
public final class FeatureSwitch {
    public static volatile boolean debugMode;

    public static void setDebugMode(boolean on) {
        debugMode = on;
    }
}
