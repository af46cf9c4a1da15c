package app.sdk.util.common.logging;

/** The lifecycle bridge's log: the SDK's log (app.sdk.core.common.util.Logger2). */
public final class Logger2 {
    private Logger2() {
    }

    public static void log(String tag, String msg) {
        app.sdk.core.common.util.Logger2.logDebug(tag, msg);
    }
}
