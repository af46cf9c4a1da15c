package sdk.core.base.module.report;

import app.sdk.bridge.SdkBridge;

/** Reports the consent screen's steps as the app's custom events. */
public final class BaseRequestTask {
    private BaseRequestTask() {
    }

    public static void reportEvent(String event) {
        SdkBridge.getInstance().TJCustomEvent(event);
    }
}
