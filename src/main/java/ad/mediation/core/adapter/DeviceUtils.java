package ad.mediation.core.adapter;

/** An ad platform's source settings, which its adapter starts the platform with (loadAdSource). */
public class DeviceUtils {
    private final String appId;

    public DeviceUtils(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
