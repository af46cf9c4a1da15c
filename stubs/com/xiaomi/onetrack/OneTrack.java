// Small working replacement for the OneTrack analytics SDK's entry class (missing from the tree). It starts the
// SDK's own stores, uploaders and config refresh held under com/xiaomi/onetrack, and hands each event to them.
package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.core.ReceiverRegistrar;
import com.xiaomi.onetrack.event2.AnalyticsEvent;
import com.xiaomi.onetrack.schedule.TaskScheduler;
import com.xiaomi.onetrack.storage.EventStore;
import com.xiaomi.onetrack.storage.LoggingHandlerThread;
import com.xiaomi.onetrack.storage.UploadManager;
import com.xiaomi.onetrack.util.LocationInfo;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SessionHelper;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class OneTrack {
    private static final String TAG = "OneTrack";

    // the switches the network gate reads (OaidSupportChecker.isDisabled)
    public static volatile boolean accessNetworkEnabled;
    public static volatile boolean privacyPolicyAccepted;
    public static volatile boolean disabled;
    public static volatile boolean testMode;

    private final Configuration configuration;

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        Context app = context.getApplicationContext();
        AppContext.init(app, configuration);
        EventStore.init(app);
        com.xiaomi.onetrack.cleanup.EventStore.init(app);
        UploadManager.getInstance();
        TaskScheduler.getInstance();
        ReceiverRegistrar.initialize(app);
        ConfigManager.scheduleUpdate();
        return new OneTrack(configuration);
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
        accessNetworkEnabled = enable;
    }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        privacyPolicyAccepted = accepted;
    }

    public static void setDebugMode(boolean debug) {
        Logger2.debugMode = debug;
    }

    public static void setDisable(boolean disable) {
        disabled = disable;
    }

    public static void setTestMode(boolean test) {
        testMode = test;
    }

    // Builds the event off the main thread (the header reads the OAID) and hands it to the event store.
    public void track(final String eventName, final Map<String, Object> properties) {
        if (disabled) {
            return;
        }
        LoggingHandlerThread.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject content = new JSONObject();
                    content.put(EventPayload.EventKeys.HEADER, EventPayload.buildEvent(eventName, configuration, null, new LocationInfo(), false, false));
                    content.put(EventPayload.EventKeys.PROPERTIES, properties == null ? new JSONObject() : new JSONObject(properties));
                    AnalyticsEvent event = new AnalyticsEvent(eventName, SessionHelper.getInstance().getSessionId(), UUID.randomUUID().toString(), content.toString());
                    event.setAppId(configuration.getAppId());
                    event.setPackageName(AppContext.getPackageName());
                    EventStore.getInstance().save(event);
                } catch (Exception e) {
                    Logger2.error(TAG, "track " + eventName, e);
                }
            }
        });
    }

    public enum Mode {
        APP("app"), SDK("sdk");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum NetType {
        NOT_CONNECTED("NONE"), MOBILE_2G("2G"), MOBILE_3G("3G"), MOBILE_4G("4G"), MOBILE_5G("5G"),
        WIFI("WIFI"), ETHERNET("ETHERNET"), UNKNOWN("UNKNOWN");

        private final String name;

        NetType(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }
}
