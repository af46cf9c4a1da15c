package ad.sdk.core.tracker;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adsdk.core.internal.common.base.util.Logger3;
import ads.view.layout.banner.BaseAdView;

/**
 * One ad request of an ad position (the tracker the handlers are given): its ids, its settings, its state, the
 * native ad it loaded, and what the platform's handlers and the ad views tell about it, which it hands to its
 * listener, the ad manager, and keeps in order (the reports). Its settings come as a map: position name, ad type,
 * the platform's slot id and app id, the native template's number and its slot type, style, platform, setting
 * type and close delay (the keys below), and the ad config's other settings by key. A request answers the game once: success when the ad was shown through (or its reward
 * earned), failure when it could not be shown.
 */
public class AdTracker {
    public static final String TAG = "AdTracker";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String CODE = "code";
    public static final String APP_ID = "appid";
    public static final String TEMPLATE = "template";
    public static final String SLOT_TYPE = "slotType";
    public static final String AD_STYLE = "adStyle";
    public static final String PLATFORM = "platform";
    public static final String SETTING_TYPE = "settingType";
    public static final String CLOSE_DELAY = "closeDelay";
    /** The ad type of banners, whose handler shows only banner requests. */
    public static final String BANNER = "banner";
    public static final int TYPE_BANNER = 1;

    /** What a request tells the ad manager. */
    public interface Listener {
        void onLoaded(AdTracker ad);

        void onResult(AdTracker ad, boolean success, String message);

        void onClicked(AdTracker ad);

        void onClosed(AdTracker ad);
    }

    /** Loads the request's ad again (the native loader sets one). */
    public interface Reloadable {
        void reload();
    }

    private static int lastId;

    public int id;
    public String adType;
    public String slotType = "";
    public String adStyle = "";
    public String layoutName = "";
    public String sourceId = "";
    /** The native template (0–8) that shows the ad. */
    public int template;
    public int settingType;
    public int platform;
    /** How long the close button stays hidden, in ms. */
    public int closeDelay;
    public final HashMap<String, String> settings;
    public final List<String> reports = new CopyOnWriteArrayList<>();
    /** The loaded native ad's data. */
    public BaseAdView ad;
    /** 0 loaded, 1 shown, -1 released. */
    public int state;
    public Reloadable reloader;
    public int position = -1;
    public long timestamp = System.currentTimeMillis();
    private Listener listener;
    private boolean loaded;
    private boolean opened;
    private boolean answered;
    private boolean closed;

    public AdTracker(HashMap<String, String> settings) {
        synchronized (AdTracker.class) {
            id = ++lastId;
        }
        this.settings = settings == null ? new HashMap<String, String>() : settings;
        adType = getSetting(TYPE);
        template = getConfigInt(TEMPLATE);
        slotType = getSetting(SLOT_TYPE);
        adStyle = getSetting(AD_STYLE);
        platform = getConfigInt(PLATFORM);
        settingType = getConfigInt(SETTING_TYPE);
        closeDelay = getConfigInt(CLOSE_DELAY);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // ---- ids and settings

    public int getId() { return id; }
    public int getAdId() { return id; }
    public int getTrackerId() { return id; }
    public String getAdUnitId() { return String.valueOf(id); }
    public String getName() { return getSetting(NAME); }
    public String getAdType() { return adType; }

    /** The ad's kind: TYPE_BANNER for a banner, else 0. */
    public int getKind() { return BANNER.equals(getAdType()) ? TYPE_BANNER : 0; }

    /** The request's state (see {@link #state}). */
    public int getType() { return state; }

    /** The platform's slot id. */
    public String getSlotId() { return getSetting(CODE); }
    public String getPlacementId() { return getSlotId(); }
    public String getSlot() { return getSlotId(); }
    public String getAdSlot() { return getSlotId(); }

    /** The platform's app id, with which its SDK starts. */
    public String getPlacement() { return getSetting(APP_ID); }

    public String getSlotType() { return slotType; }
    public String getAdStyle() { return adStyle; }
    public String getLayoutName() { return layoutName; }
    public String getSourceId() { return sourceId; }
    public int getTemplate() { return template; }
    public int getSettingType() { return settingType; }
    public int getPlatform() { return platform; }
    public int getPosition() { return position; }
    public long getTimestamp() { return timestamp; }
    public String getErrorInfo() { return reports.toString(); }
    public String getSettingsValue() { return settings.toString(); }
    public HashMap<String, String> getParams() { return settings; }
    public HashMap<String, String> getAdExtra() { return settings; }

    public String getLogPrefix() {
        return "[" + getName() + " " + getAdType() + " #" + id + "] ";
    }

    /** The ad config's setting under key; "" when it has none. */
    public String getSetting(String key) {
        String value = settings.get(key);
        return value == null ? "" : value;
    }

    public String track(String key) { return getSetting(key); }
    public String getConfig(String key) { return getSetting(key); }
    public String buildUrl(String key) { return getSetting(key); }

    public int getConfigInt(String key) {
        try {
            return Integer.parseInt(getSetting(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void putSetting(String key, String value) { settings.put(key, value); }
    public void putParam(String key, String value) { putSetting(key, value); }
    public void setValue(String key, String value) { putSetting(key, value); }

    public boolean hasVideo() {
        return ad != null && ad.getVideoView() != null;
    }

    // ---- state

    public boolean isLoaded() {
        return loaded && !closed;
    }

    public boolean isOpened() {
        return opened;
    }

    /** The ad manager hands the request to its platform to be shown. */
    public void open() {
        opened = true;
    }

    public void markLoaded() {
        loaded = true;
    }

    public void onLoadStart() {
        state = 0;
        markLoaded();
    }

    public void notifyLoaded() {
        loaded = true;
        if (listener != null) {
            listener.onLoaded(this);
        }
    }

    public void notifyAdLoaded() {
        notifyLoaded();
    }

    /** A request that needs no preload (a banner loads when it opens) is ready at once. */
    public void dispose() {
        notifyLoaded();
    }

    /** The native ad's data is loaded: its image is fetched now (missing media is reported). */
    public void bindView(BaseAdView ad) {
        this.ad = ad;
        notifyLoaded();
        app.service.bridge.util.AbstractAppInitializer.showAd(this);
    }

    /** Notes how the native ad's view was handed to the ad network (video or image). */
    public void bindView(String kind, String what) {
        note(kind, what);
    }

    public void setReloader(Reloadable reloader) {
        this.reloader = reloader;
    }

    /** The ad is up (its handler reports the exposure); the result comes when it is shown through. */
    public void onShown() {
    }

    public void recordShown() {
        onShown();
    }

    public void onClicked() {
        if (listener != null) {
            listener.onClicked(this);
        }
    }

    public void recordClick() {
        onClicked();
    }

    private void answer(boolean success, String message) {
        if (answered) {
            return;
        }
        answered = true;
        if (listener != null) {
            listener.onResult(this, success, message);
        }
    }

    /** The ad was shown through: the game's result is success. */
    public void exitGame() {
        answer(true, "");
    }

    /** The reward was earned. */
    public void closeTracker() {
        answer(true, "");
    }

    /** A banner is up. */
    public void flush() {
        answer(true, "");
    }

    /** A native ad is laid out and up. */
    public void show() {
        state = 1;
        note("shown");
        onShown();
        answer(true, "");
    }

    /** Keeps what happened to the ad (its kind, then details). */
    private void note(String... what) {
        String line = String.join(" ", what).trim();
        reports.add(line);
        Logger3.logInfo(TAG, id + " " + line);
    }

    /**
     * A failure (stage, reason, code, message), kept with the reports: before the request was opened its load
     * failed and it is not ready; once opened, its open failed and the game is told.
     */
    public void report(String stage, String reason, String code, String message) {
        note(stage, reason, code, message);
        loaded = false;
        if (opened) {
            answer(false, TextUtils.isEmpty(message) ? reason + " " + code : message);
        }
    }

    public void reportError(String stage, String reason, String code, String message) { report(stage, reason, code, message); }
    public void reportLoadError(String stage, String reason, String code, String message) { report(stage, reason, code, message); }
    public void reportFailure(String stage, String reason, String code, String message) { report(stage, reason, code, message); }
    public void reportEvent(String stage, String reason, String code, String message) { report(stage, reason, code, message); }
    public void trackEvent(String stage, String reason, String code, String message) { report(stage, reason, code, message); }
    public void trackError(String stage, String reason, String code, String message) { report(stage, reason, code, message); }
    public void onError(String stage, String reason, String code, String message) { report(stage, reason, code, message); }
    public void onAdFailed(String code, String message) { report("", "", code, message); }
    public void logError(String code, String message) { report("", "", code, message); }
    public void logPlatform(String code, String message) { report("", "", code, message); }

    /** The ad is closed (or was never shown): the position may load its next ad. */
    public void onDismissed() {
        if (closed) {
            return;
        }
        closed = true;
        if (listener != null) {
            listener.onClosed(this);
        }
    }

    public void notifyClosed() {
        onDismissed();
    }

    public void close() {
        onDismissed();
    }

    public void onPrepared() {
        onDismissed();
    }

    /** The request is dropped: its native ad and reloader go. */
    public void release() {
        state = -1;
        note("released");
        clear();
    }

    public void clear() {
        ad = null;
        reloader = null;
    }
}
