package app.sdk.util.core.lifecycle;

/** Starts the app's start-up tasks when the game Activity is created. Seam: the start gate (issue 14) joins here. */
public final class RequestTaskStarter {
    private RequestTaskStarter() {
    }

    public static void start(int stage) {
    }
}
