package ad.sdk.core.tracker;

import android.text.TextUtils;

import java.util.HashMap;

import ads.view.layout.banner.BaseAdView;

/**
 * One ad request of an ad position (the tracker the handlers are given): its ids, its state, and what the
 * platform's handlers tell about it, which it hands to its listener, the ad manager. Its values come as a map:
 * position name, ad type, the platform's slot id and app id (the keys below). A request answers the game once:
 * success when the ad was shown through (or its reward earned), failure when it could not be shown.
 */
public class AdTracker {
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String CODE = "code";
    public static final String APP_ID = "appid";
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

    private final int id;
    private final HashMap<String, String> params;
    private Listener listener;
    private Reloadable reloader;
    private BaseAdView nativeAd;
    private boolean loaded;
    private boolean opened;
    private boolean answered;
    private boolean closed;

    public AdTracker(HashMap<String, String> params) {
        synchronized (AdTracker.class) {
            id = ++lastId;
        }
        this.params = params == null ? new HashMap<>() : params;
    }

    private String param(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // ---- ids

    public int getId() {
        return id;
    }

    public int getAdId() {
        return id;
    }

    public int getTrackerId() {
        return id;
    }

    public String getName() {
        return param(NAME);
    }

    public String getAdType() {
        return param(TYPE);
    }

    public int getType() {
        return BANNER.equals(getAdType()) ? TYPE_BANNER : 0;
    }

    /** The platform's slot id. */
    public String getSlotId() {
        return param(CODE);
    }

    public String getPlacementId() {
        return getSlotId();
    }

    public String getSlot() {
        return getSlotId();
    }

    public String getAdSlot() {
        return getSlotId();
    }

    /** The platform's app id, with which its SDK starts. */
    public String getPlacement() {
        return param(APP_ID);
    }

    public HashMap<String, String> getAdExtra() {
        return params;
    }

    public String getLogPrefix() {
        return "[" + getName() + " " + getAdType() + " #" + id + "] ";
    }

    public boolean hasVideo() {
        return nativeAd != null && nativeAd.getVideoView() != null;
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

    /** The native ad's data is loaded. */
    public void bindView(BaseAdView nativeAd) {
        this.nativeAd = nativeAd;
        notifyLoaded();
    }

    /** Notes how the native ad was laid out (a setting of the request). */
    public void bindView(String key, String value) {
        params.put(key, value);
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
        onShown();
        answer(true, "");
    }

    /**
     * A failure (stage, reason, code, message): before the request was opened its load failed and it is not
     * ready; once opened, its open failed and the game is told.
     */
    public void report(String stage, String reason, String code, String message) {
        loaded = false;
        if (opened) {
            answer(false, TextUtils.isEmpty(message) ? reason + " " + code : message);
        }
    }

    public void reportError(String stage, String reason, String code, String message) {
        report(stage, reason, code, message);
    }

    public void reportLoadError(String stage, String reason, String code, String message) {
        report(stage, reason, code, message);
    }

    public void trackEvent(String stage, String reason, String code, String message) {
        report(stage, reason, code, message);
    }

    public void trackError(String stage, String reason, String code, String message) {
        report(stage, reason, code, message);
    }

    public void onError(String stage, String reason, String code, String message) {
        report(stage, reason, code, message);
    }

    public void onAdFailed(String code, String message) {
        report("", "", code, message);
    }

    public void logError(String code, String message) {
        report("", "", code, message);
    }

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
        nativeAd = null;
        reloader = null;
    }

    public void clear() {
        release();
    }
}
