package app.sdk.util.core.lifecycle;

/**
 * The game Activity's create stage of the app's start-up tasks. The start-up services run from the Application and the
 * activity hooks (ServiceRegistry), so no task waits for this stage.
 */
public final class RequestTaskStarter {
    private RequestTaskStarter() {
    }

    public static void start(int stage) {
    }
}
