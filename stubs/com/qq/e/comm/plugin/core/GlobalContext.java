package com.qq.e.comm.plugin.core;

import android.content.Context;

import com.qq.e.comm.plugin.core.config.AdRequestHelper;
import com.qq.sdk.comm.plugin.util.NetworkUtils;

import org.json.JSONObject;

/**
 * Stand-in for the Tencent ad plugin's global context: the app context and the SDK settings that the host
 * hands over at start (SdkInitializer.initWithConfig), and the small holders of app, host, device and
 * runtime facts that the plugin's helpers read. The settings JSON may also carry "appId", the app's id
 * with the ad service. The plugin code names this one class also global.GlobalContext, base.GlobalContext
 * and core.PluginManager; those callers point here.
 */
public class GlobalContext {

    private static final GlobalContext INSTANCE = new GlobalContext();

    private Context context;
    private AdRequestHelper config = new AdRequestHelper(new JSONObject());
    private final Environment environment = new Environment();
    private final DeviceStatus deviceStatus = new DeviceStatus();
    private final HostInfo hostInfo = new HostInfo();
    private final AppInfo appInfo = new AppInfo();
    private final DeviceInfo deviceInfo = new DeviceInfo();
    private final RuntimeStatus runtimeStatus = new RuntimeStatus();

    public static GlobalContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context, JSONObject settings) {
        this.context = context;
        this.config = new AdRequestHelper(settings == null ? new JSONObject() : settings);
        this.appInfo.appId = this.config.getString("appId");
    }

    public Context getContext() {
        return context;
    }

    public Context getAppContext() {
        return context == null ? null : context.getApplicationContext();
    }

    public AdRequestHelper getConfig() {
        return config;
    }

    public AdRequestHelper getSettings() {
        return config;
    }

    public AdRequestHelper getSdkConfig() {
        return config;
    }

    public AdRequestHelper getAdRequestHelper() {
        return config;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public HostInfo getHostInfo() {
        return hostInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public RuntimeStatus getRuntimeStatus() {
        return runtimeStatus;
    }

    public static class Environment {
        private final Status status = new Status();

        public Status getStatus() {
            return status;
        }
    }

    public static class Status {
        private int code;

        public int getCode() {
            return code;
        }
    }

    public static class DeviceStatus {
        public String getNetworkType() {
            return NetworkUtils.getNetworkTypeName();
        }
    }

    public class HostInfo {
        public String getPackageName() {
            return context == null ? null : context.getPackageName();
        }
    }

    public static class AppInfo {
        private String appId;

        public String getAppId() {
            return appId;
        }
    }

    public static class DeviceInfo {
        private volatile String userAgent;

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }
    }

    public static class RuntimeStatus {
        private int delayTime;

        public int getDelayTime() {
            return delayTime;
        }
    }
}
