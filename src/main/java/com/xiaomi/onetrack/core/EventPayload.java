/*
 * Represents one tracked event and builds the JSON header that goes with it. An instance holds the
 * event name, id, trace id, timestamp, duration, priority and a content JSON object, filled either
 * by the Builder or by setters. isValid accepts an instance only when that content has both header
 * and properties parts and the name and id are nonempty. The static builders buildApiEvent and
 * buildEventWithPlugin (reached through buildEvent) fill a fresh JSONObject from device, system,
 * app and configuration lookups. Identity fields are written only for non-anonymous events, while
 * device, system, app, network and location fields are always written.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.ApiEvent;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.LocationInfo;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SessionHelper;
import com.xiaomi.onetrack.util.SystemInfo;
import com.xiaomi.onetrack.util.TextHelper;
import com.xiaomi.onetrack.util.TimeStore;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable holder: every field has a public setter, and no field is checked when it is set.
 */
public class EventPayload {
    private String eventName;
    private long timestamp;
    private String eventId;
    private String traceId;
    private long duration;

    public static final int PRIORITY_LOW = 0;
    public static final int PRIORITY_NORMAL = 1;
    public static final int PRIORITY_HIGH = 2;
    private static final String placeholder = null;
    /**
     * Holds whatever int was given; the PRIORITY_ constants name 0, 1 and 2, but neither the
     * setter nor the Builder checks the range.
     */
    private int priority;
    /**
     * Header and properties of the event; getExtras and getContent both hand back this same
     * object, so changes made through either are seen by the payload.
     */
    private JSONObject extras;
    private String appId;
    private String packageName;

    /**
     * Needs all of these: a non-null extras object holding both the HEADER and PROPERTIES keys,
     * and a nonempty event name and event id. A payload made with the no-arg constructor fails
     * until these are set. Any exception during the check is logged and treated as invalid.
     */
    public boolean isValid() {
        try {
            if (this.extras != null 
                    && this.extras.has(EventKeys.HEADER)
                    && this.extras.has(EventKeys.PROPERTIES)
                    && !TextUtils.isEmpty(this.eventName) 
                    && !TextUtils.isEmpty(this.eventId)) {
                return true;
            }
        } catch (Exception exception) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 119), exception);
        }
        return false;
    } 

    public String getEventName() { 
        return this.eventName;
    }

    /**
     * Leaves every field at its default (null strings, zero numbers), so the instance is invalid
     * until the setters fill it.
     */
    public EventPayload() {
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Copies each Builder field, with extras passed as a reference shared with the Builder; appId
     * and packageName are not part of the Builder and stay null here.
     */
    private EventPayload(Builder builder) {
        this.timestamp = builder.timestamp;
        this.eventName = builder.eventName;
        this.eventId = builder.eventId;
        this.traceId = builder.traceId;
        this.priority = builder.priority;
        this.extras = builder.extras;
        this.duration = builder.duration;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getEventId() {
        return this.eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return this.priority;
    }

    public JSONObject getExtras() {
        return this.extras;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    // the stored content of an event: its header and properties
    public JSONObject getContent() {
        return this.extras;
    }

    // An empty plugin id makes the configured plugin id be used
    public static JSONObject buildEvent(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, LocationInfo locationInfo, boolean anonymous, boolean adEvent) throws JSONException {
        return buildEventWithPlugin(eventName, configuration, eventHook, "", locationInfo, anonymous, adEvent);
    }

    /**
     * Builds the JSON header for an ApiEvent. Unlike buildEventWithPlugin, the timestamp, app id,
     * channel and account come from the ApiEvent rather than from the clock, Configuration or
     * TimeStore. The plugin id is always the configured one, and an EVENT_SOURCE entry is added at
     * the end. A null locationInfo causes a NullPointerException when the location is read.
     */
    public static JSONObject buildApiEvent(ApiEvent apiEvent, Configuration configuration, OneTrack.IEventHook eventHook, LocationInfo locationInfo, boolean anonymous, boolean adEvent) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        Context context = AppContext.getContext();
        jsonObject.put(EventKeys.EVENT_NAME, apiEvent.getEventName());
        // Anonymous events skip every identity field in this block: international id, device id,
        // OAID, session, plugin, account and build type.
        if (!anonymous) {
            // The region reported by SystemInfo wins when it is known; only otherwise does the
            // Configuration flag decide between the two branches. In the international branch no
            // device id or OAID is written. The international id is added only when a hook exists,
            // the hook marks this event name as a recommend event, and the returned id is
            // nonempty.
            if ((SystemInfo.isRegionKnown() ? SystemInfo.isInternational() : configuration.isInternational())) {
                if (eventHook != null && eventHook.isRecommendEvent(apiEvent.getEventName())) {
                    String internationalId = DeviceUtil.getInternationalId(context);
                    if (!TextUtils.isEmpty(internationalId)) {
                        jsonObject.put(EventKeys.INTERNATIONAL_ID, internationalId);
                    }
                }
            } else {
                jsonObject.put(EventKeys.DEVICE_ID, DeviceUtil.getDeviceId(context));
                jsonObject.put(EventKeys.OAID, OaidManager.getInstance().getOaid(context));
            }
            jsonObject.put(EventKeys.SESSION_ID, SessionHelper.getInstance().getSessionId());
            jsonObject.put(EventKeys.PLUGIN_ID, configuration.getPluginId());
            // Account fields are written as a pair: if either the id or the type is empty, neither
            // is written.
            if (!TextUtils.isEmpty(apiEvent.getAccountId()) && !TextUtils.isEmpty(apiEvent.getAccountType())) {
                jsonObject.put(EventKeys.ACCOUNT_ID, apiEvent.getAccountId());
                jsonObject.put(EventKeys.ACCOUNT_TYPE, apiEvent.getAccountType());
            }
            jsonObject.put(EventKeys.BUILD_TYPE, SystemInfo.getBuildType());
        }
        // From here on every field is written regardless of anonymity, except DEBUG, which depends
        // on debug mode.
        jsonObject.put(EventKeys.AD_EVENT, adEvent);
        jsonObject.put(EventKeys.MODEL, DeviceUtil.getModel());
        jsonObject.put(EventKeys.DEVICE_NAME, DeviceUtil.getDeviceName());
        jsonObject.put(EventKeys.PLATFORM, HexDecryptUtils.decrypt(new byte[]{}, 31));
        jsonObject.put(EventKeys.SYSTEM_VERSION, SystemInfo.getSystemVersion());
        jsonObject.put(EventKeys.OS_TYPE, SystemInfo.getOsType());
        jsonObject.put(EventKeys.ROM_VERSION, SystemInfo.getRomVersion());
        jsonObject.put(EventKeys.APP_VERSION, AppContext.getAppVersion());
        // Uses the time recorded on the ApiEvent, so the header keeps the event's own time rather
        // than the moment of building.
        jsonObject.put(EventKeys.TIMESTAMP, apiEvent.getTimestamp());
        jsonObject.put(EventKeys.REGION, SystemInfo.getRegion());
        // The network type is stored as its toString() text.
        jsonObject.put(EventKeys.NETWORK_TYPE, NetworkUtils.getNetworkType(context).toString());
        jsonObject.put(EventKeys.LANGUAGE, SystemInfo.getLanguage());
        jsonObject.put(EventKeys.SDK_VERSION, Base64DecryptUtils.decrypt(new byte[]{}, 238));
        jsonObject.put(EventKeys.APP_ID, apiEvent.getAppId());
        jsonObject.put(EventKeys.PACKAGE_NAME, AppContext.getPackageName());
        String channel = apiEvent.getChannel();
        // An empty or null channel on the ApiEvent is replaced by a fixed default, so CHANNEL is
        // always present.
        if (TextUtils.isEmpty(channel)) {
            channel = HexDecryptUtils.decrypt(new byte[]{}, 94);
        }
        jsonObject.put(EventKeys.CHANNEL, channel);
        // A Configuration without a mode is treated as APP mode.
        OneTrack.Mode mode = configuration.getMode() == null ? OneTrack.Mode.APP : configuration.getMode();
        jsonObject.put(EventKeys.MODE, mode.getType());
        jsonObject.put(EventKeys.INSTALL_TIME, TextHelper.formatTime(TimeStore.getInstallTime()));
        // DEBUG is added only in debug mode; otherwise the key is absent rather than false.
        if (Logger2.debugMode) {
            jsonObject.put(EventKeys.DEBUG, true);
        }
        jsonObject.put(EventKeys.LOCATION, locationInfo.getLocation());
        jsonObject.put(EventKeys.BRAND, DeviceUtil.getBrand());
        jsonObject.put(EventKeys.ANONYMOUS, anonymous);
        jsonObject.put(EventKeys.EVENT_SOURCE, HexDecryptUtils.decrypt(new byte[]{}, 107));
        return jsonObject;
    }

    /**
     * JSON key names for the header, computed once when the class is loaded. They are public
     * static and not final, so any code can reassign a key and change what every later event uses.
     */
    public static class EventKeys {
        public static String EVENT_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 199);
        public static String DEVICE_ID = Base64DecryptUtils.decrypt(new byte[]{}, 90);
        public static String OAID = HexDecryptUtils.decrypt(new byte[]{}, 247);
        public static String ALT_DEVICE_ID = HexDecryptUtils.decrypt(new byte[]{}, 165);
        public static String INTERNATIONAL_ID = HexDecryptUtils.decrypt(new byte[]{}, 187);
        public static String ALT_INTERNATIONAL_ID = HexDecryptUtils.decrypt(new byte[]{}, 191);
        public static String SESSION_ID = Base64DecryptUtils.decrypt(new byte[]{}, 197);
        public static String MODEL = HexDecryptUtils.decrypt(new byte[]{}, 101);
        public static String DEVICE_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 192);
        public static String PLATFORM = Base64DecryptUtils.decrypt(new byte[]{}, 178);
        public static String SYSTEM_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 180);
        public static String OS_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 50);
        public static String ROM_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 134);
        public static String APP_ID = Base64DecryptUtils.decrypt(new byte[]{}, 163);
        public static String APP_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 17);
        public static String PACKAGE_NAME = HexDecryptUtils.decrypt(new byte[]{}, 59);
        public static String CHANNEL = Base64DecryptUtils.decrypt(new byte[]{}, 161);
        public static String TIMESTAMP = Base64DecryptUtils.decrypt(new byte[]{}, 37);
        public static String REGION = Base64DecryptUtils.decrypt(new byte[]{}, 77);
        public static String NETWORK_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 46);
        public static String LANGUAGE = HexDecryptUtils.decrypt(new byte[]{}, 226);
        public static String PLUGIN_ID = HexDecryptUtils.decrypt(new byte[]{}, 5);
        public static String SDK_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 5);
        public static String ACCOUNT_ID = Base64DecryptUtils.decrypt(new byte[]{}, 90);
        public static String ACCOUNT_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 132);
        public static String BUILD_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 109);
        public static String MODE = HexDecryptUtils.decrypt(new byte[]{}, 62);
        public static String INSTALL_TIME = HexDecryptUtils.decrypt(new byte[]{}, 169);
        public static String DEBUG = HexDecryptUtils.decrypt(new byte[]{}, 193);
        public static String LOCATION = Base64DecryptUtils.decrypt(new byte[]{}, 114);
        public static String BRAND = Base64DecryptUtils.decrypt(new byte[]{}, 153);
        public static String AD_EVENT = Base64DecryptUtils.decrypt(new byte[]{}, 123);
        public static String ANONYMOUS = HexDecryptUtils.decrypt(new byte[]{}, 147);
        public static String extra = HexDecryptUtils.decrypt(new byte[]{}, 151);
        public static String EVENT_SOURCE = Base64DecryptUtils.decrypt(new byte[]{}, 93);
        // the two parts of an event's content: its header and its properties
        public static String HEADER = Base64DecryptUtils.decrypt(new byte[]{}, 138);
        public static String PROPERTIES = HexDecryptUtils.decrypt(new byte[]{}, 190);

    }

    /**
     * Reads the account from TimeStore rather than from an event, and writes both keys only when
     * both values are nonempty.
     */
    private static void putAccount(JSONObject jsonObject, Context context) throws JSONException {
        String accountId = TimeStore.getAccountId();
        String accountType = TimeStore.getAccountType();
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(accountType)) {
            jsonObject.put(EventKeys.ACCOUNT_ID, accountId);
            jsonObject.put(EventKeys.ACCOUNT_TYPE, accountType);
        }
    }

    /**
     * A nonempty pluginId overrides the configured one. For example, "p1" writes "p1", while "" or
     * null writes configuration.getPluginId().
     */
    private static void putPluginId(JSONObject jsonObject, Configuration configuration, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            jsonObject.put(EventKeys.PLUGIN_ID, pluginId);
        } else {
            jsonObject.put(EventKeys.PLUGIN_ID, configuration.getPluginId());
        }
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Builds the JSON header for a named event. Identity fields follow the same anonymous and
     * region rules as buildApiEvent, but the plugin id may be overridden and the account comes
     * from TimeStore. The timestamp is taken at build time, the app id and channel come from
     * Configuration, and no EVENT_SOURCE is written. A null locationInfo throws when the location
     * is read.
     */
    public static JSONObject buildEventWithPlugin(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, String pluginId, LocationInfo locationInfo, boolean anonymous, boolean adEvent) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        Context context = AppContext.getContext();
        jsonObject.put(EventKeys.EVENT_NAME, eventName);
        if (!anonymous) {
            // Same region rule as in buildApiEvent.
            if ((SystemInfo.isRegionKnown() ? SystemInfo.isInternational() : configuration.isInternational())) {
                if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                    String internationalId = DeviceUtil.getInternationalId(context);
                    if (!TextUtils.isEmpty(internationalId)) {
                        jsonObject.put(EventKeys.INTERNATIONAL_ID, internationalId);
                    }
                }
            } else {
                jsonObject.put(EventKeys.DEVICE_ID, DeviceUtil.getDeviceId(context));
                jsonObject.put(EventKeys.OAID, OaidManager.getInstance().getOaid(context));
            }
            jsonObject.put(EventKeys.SESSION_ID, SessionHelper.getInstance().getSessionId());
            // Called only for non-anonymous events, so an anonymous event carries no plugin id
            // even if one was passed.
            putPluginId(jsonObject, configuration, pluginId);
            putAccount(jsonObject, context);
            jsonObject.put(EventKeys.BUILD_TYPE, SystemInfo.getBuildType());
        }
        jsonObject.put(EventKeys.MODEL, DeviceUtil.getModel());
        jsonObject.put(EventKeys.DEVICE_NAME, DeviceUtil.getDeviceName());
        jsonObject.put(EventKeys.PLATFORM, HexDecryptUtils.decrypt(new byte[]{}, 165));
        jsonObject.put(EventKeys.SYSTEM_VERSION, SystemInfo.getSystemVersion());
        jsonObject.put(EventKeys.OS_TYPE, SystemInfo.getOsType());
        jsonObject.put(EventKeys.ROM_VERSION, SystemInfo.getRomVersion());
        jsonObject.put(EventKeys.APP_VERSION, AppContext.getAppVersion());
        // Current wall-clock time in milliseconds at the moment of building, not a time supplied
        // by the caller.
        jsonObject.put(EventKeys.TIMESTAMP, System.currentTimeMillis());
        jsonObject.put(EventKeys.REGION, SystemInfo.getRegion());
        jsonObject.put(EventKeys.NETWORK_TYPE, NetworkUtils.getNetworkType(context).toString());
        jsonObject.put(EventKeys.LANGUAGE, SystemInfo.getLanguage());
        jsonObject.put(EventKeys.SDK_VERSION, HexDecryptUtils.decrypt(new byte[]{}, 87));
        // Ad events take the separate ad app id from Configuration; the flag itself is also
        // recorded under AD_EVENT just below.
        if (adEvent) {
            jsonObject.put(EventKeys.APP_ID, configuration.getAdEventAppId());
        } else {
            jsonObject.put(EventKeys.APP_ID, configuration.getAppId());
        }
        jsonObject.put(EventKeys.AD_EVENT, adEvent);
        jsonObject.put(EventKeys.PACKAGE_NAME, AppContext.getPackageName());
        String channel = configuration.getChannel();
        // An empty or null channel from Configuration falls back to a fixed default.
        if (TextUtils.isEmpty(channel)) {
            channel = Base64DecryptUtils.decrypt(new byte[]{}, 222);
        }
        jsonObject.put(EventKeys.CHANNEL, channel);
        OneTrack.Mode mode = configuration.getMode() == null ? OneTrack.Mode.APP : configuration.getMode();
        jsonObject.put(EventKeys.MODE, mode.getType());
        jsonObject.put(EventKeys.INSTALL_TIME, TextHelper.formatTime(TimeStore.getInstallTime()));
        if (Logger2.debugMode) {
            jsonObject.put(EventKeys.DEBUG, true);
        }
        jsonObject.put(EventKeys.LOCATION, locationInfo.getLocation());
        jsonObject.put(EventKeys.BRAND, DeviceUtil.getBrand());
        jsonObject.put(EventKeys.ANONYMOUS, anonymous);
        return jsonObject;
    }

    /**
     * Collects the fields for one payload through chained setters; unset fields stay null or zero,
     * and build does no validation, so a built payload may still fail isValid.
     */
    public static class Builder {
        private long timestamp;
        private String eventName;
        private String eventId;
        private String traceId;
        private long duration;
        private int priority;
        private JSONObject extras;

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }
        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setExtras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Each call makes a new payload; payloads built from the same Builder share its extras
         * object.
         */
        public EventPayload build() {
            return new EventPayload(this);
        }
    }
}
