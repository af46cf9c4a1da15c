package ad.sdk.core.tracker;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adsdk.core.internal.common.base.util.Logger3;
import ads.view.layout.banner.BaseAdView;

/**
 * One native ad request: its id and type, the place and look the ad config gives it (settings by key, the template,
 * style and platform numbers), the ad it loaded, and what happened to it (the reports, in order).
 */
public class AdTracker {
    public static final String TAG = "AdTracker";
    public int id;
    public String adType = "";
    public String slotType = "";
    public String adStyle = "";
    public String layoutName = "";
    public String sourceId = "";
    public int template;
    public int settingType;
    public int platform;
    /** How long the close button stays hidden, in ms. */
    public int closeDelay;
    public final HashMap<String, String> settings;
    public final List<String> reports = new CopyOnWriteArrayList<>();
    public BaseAdView ad;
    public int state;
    public Reloadable reloader;
    public int position = -1;
    public long timestamp = System.currentTimeMillis();

    public interface Reloadable {
        void reload();
    }

    public AdTracker(HashMap<String, String> settings) {
        this.settings = settings == null ? new HashMap<String, String>() : settings;
    }

    public int getId() { return id; }
    public String getAdId() { return String.valueOf(id); }
    public String getAdUnitId() { return getAdId(); }
    public String getAdType() { return adType; }
    public String getSlotType() { return slotType; }
    public String getAdStyle() { return adStyle; }
    public String getLayoutName() { return layoutName; }
    public String getSourceId() { return sourceId; }
    public int getTemplate() { return template; }
    public int getSettingType() { return settingType; }
    public int getPlatform() { return platform; }
    public int getType() { return state; }
    public String getErrorInfo() { return reports.toString(); }
    public String getSettingsValue() { return settings.toString(); }
    public HashMap<String, String> getParams() { return settings; }

    /** The ad config's setting under key; "" when it has none. */
    public String getSetting(String key) {
        String value = settings.get(key);
        return value == null ? "" : value;
    }

    public String track(String key) { return getSetting(key); }
    public String getConfig(String key) { return getSetting(key); }

    public int getConfigInt(String key) {
        try {
            return Integer.parseInt(getSetting(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void putSetting(String key, String value) { settings.put(key, value); }
    public void putParam(String key, String value) { putSetting(key, value); }

    /** Reports what happened to the ad (an event or an error: its kind, then details). */
    public void report(String... what) {
        String line = String.join(" ", what).trim();
        reports.add(line);
        Logger3.logInfo(TAG, id + " " + line);
    }

    public void trackEvent(String a, String b, String c, String d) { report(a, b, c, d); }
    public void reportError(String a, String b, String c, String d) { report(a, b, c, d); }
    public void reportFailure(String a, String b, String c, String d) { report(a, b, c, d); }
    public void reportEvent(String a, String b, String c, String d) { report(a, b, c, d); }
    public void onError(String a, String b, String c, String d) { report(a, b, c, d); }
    public void onAdFailed(String a, String b) { report(a, b); }
    public void logPlatform(String a, String b) { report(a, b); }

    /** The loaded ad: its image is fetched now (a missing one is reported). */
    public void bindView(BaseAdView ad) {
        this.ad = ad;
        app.service.bridge.util.AbstractAppInitializer.showAd(this);
    }

    /** The ad's view was handed to the ad network (video or image). */
    public void bindView(String kind, String what) { report(kind, what); }

    public boolean hasVideo() { return ad != null && ad.getBannerView() != null; }
    public void show() { state = 1; report("shown"); }
    public void release() { state = -1; report("released"); }
    public void clear() { ad = null; }
    public void onLoadStart() { state = 0; }
    public void setReloader(Reloadable reloader) { this.reloader = reloader; }
    public int getPosition() { return position; }
    public void setValue(String key, String value) { putSetting(key, value); }
    public String buildUrl(String key) { return getSetting(key); }
    public long getTimestamp() { return timestamp; }
}
