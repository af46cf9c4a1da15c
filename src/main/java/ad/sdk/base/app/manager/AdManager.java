package ad.sdk.base.app.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fm.ads.SplashAdAdapter;
import com.jh.cjwqjh.mi.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import ad.mediation.adapter.StatsReporter;
import ad.mediation.core.adapter.DeviceUtils;
import ad.sdk.core.tracker.AdTracker;
import ads.view.layout.banner.BaseAdView;
import app.ads.AdInfo.AdListener.AssetChecker;
import app.ads.AdInfo.AdListener.Placeholder;
import app.ads.common.runtime.context.AppGlobals;
import app.sdk.bridge.ArticleInfo;
import app.sdk.core.common.util.Logger2;

/**
 * The ad manager behind the game's ad calls (SdkBridge). The ad config (res/raw/ad_config.json) gives the ad
 * platform's app id and the ad positions, each with its name, ad type and the platform's slot id ("code").
 * Each position has one request (AdTracker) at a time, which the platform's adapter (SplashAdAdapter, which
 * hands it to the dispatcher ad.feed.loader.Placeholder) loads, opens and closes. What a request tells reaches
 * the game as ArticleInfo: index 3 the result of an open (rank 0 success, 1 failure), index 0 a click. A loaded ad
 * and a failed open are counted by the ad statistics (StatsReporter), by ad type.
 */
public final class AdManager implements AdTracker.Listener {
    private static final String TAG = "AdManager";
    public static final String SPLASH = "splash";
    public static final int INDEX_CLICK = 0;
    public static final int INDEX_RESULT = 3;

    private static AdManager instance;

    private final Map<String, JSONObject> positions = new LinkedHashMap<>();
    private final Map<String, AdTracker> requests = new HashMap<>();
    private final Map<String, View> containers = new HashMap<>();
    private String appId = "";
    private SplashAdAdapter adapter;
    private Activity activity;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public Application getApplication() {
        return AppGlobals.getInstance().getApplication();
    }

    // ---- start and lifecycle

    /** Application.onCreate: reads the ad config and makes the platform's adapter. */
    public void onCreate(Application app) {
        positions.clear();
        requests.clear();
        containers.clear();
        activity = null;
        updateConfig(app);
        adapter = new SplashAdAdapter();
        adapter.applicationOnCreate(app);
    }

    /** The game's activity is created: the adapter starts its platform, then each position loads. */
    public void init(Activity activity) {
        this.activity = activity;
        if (adapter == null || !requests.isEmpty()) {
            return;
        }
        adapter.init(activity);
        adapter.loadAdSource(new DeviceUtils(appId));
        for (String name : positions.keySet()) {
            load(name);
        }
    }

    public void onResume() {
        if (adapter != null) {
            adapter.onResume();
        }
    }

    public void onPause() {
        if (adapter != null) {
            adapter.onPause();
        }
    }

    public void onDestroy() {
        if (adapter != null) {
            adapter.onDestroy();
        }
    }

    /** Reads the ad config again; positions it adds load when the game activity is there. */
    public void updateConfig(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.ad_config)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONObject config = new JSONObject(bytes.toString("UTF-8"));
            appId = config.optString("appid");
            JSONArray list = config.optJSONArray("positions");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject position = list.getJSONObject(i);
                String name = position.getString("name");
                positions.put(name, position);
                if (adapter != null && activity != null && !requests.containsKey(name)) {
                    load(name);
                }
            }
        } catch (Exception e) {
            Logger2.logError(TAG, "no ad config: " + e);
        }
    }

    // ---- the game's calls

    public boolean isAdReady(String name) {
        AdTracker ad = request(name);
        return ad != null && ad.isLoaded() && !ad.isOpened();
    }

    public boolean isAdTypeExist(String type) {
        for (JSONObject position : positions.values()) {
            if (position.optString(AdTracker.TYPE).equals(type)) {
                return true;
            }
        }
        return false;
    }

    public String getAdPositionParam(String name, String key) {
        JSONObject position = positions.get(name);
        return position == null ? "" : position.optString(key);
    }

    public void openAd(String name) {
        openAd(name, container(name, null));
    }

    /** Opens the ad in the given rectangle of the game's window (a native ad). */
    public void openAd(String name, int x, int y, int width, int height) {
        FrameLayout.LayoutParams rect = null;
        if (width > 0 && height > 0) {
            rect = new FrameLayout.LayoutParams(width, height);
            rect.leftMargin = x;
            rect.topMargin = y;
        }
        openAd(name, container(name, rect));
    }

    private void openAd(String name, Placeholder container) {
        if (!positions.containsKey(name) || adapter == null) {
            post(name, name, "", INDEX_RESULT, false, "no such ad position");
            return;
        }
        AdTracker ad = request(name);
        if (ad == null || ad.isOpened()) {
            ad = load(name);
        }
        ad.open();
        if (SPLASH.equals(ad.getAdType())) {
            adapter.openSplash(ad, getAdPositionParam(name, "wildcard"));
        } else {
            adapter.openAD(ad, container);
        }
    }

    public void closeAd(String name) {
        AdTracker ad = request(name);
        if (ad != null && ad.isOpened() && adapter != null) {
            adapter.closeAD(ad);
        }
    }

    /** The height of the position's banner while it is up, else 0. */
    public int getBannerHeight(String name) {
        View view = containers.get(name);
        return view != null && view.isAttachedToWindow() ? view.getHeight() : 0;
    }

    /** The native ad's data that the position's request loaded (the native dispatch proxy keeps it), or null. */
    public BaseAdView getNativeData(String name) {
        AdTracker ad = request(name);
        Object data = ad == null ? null : AssetChecker.getInstance().getNativeData(ad.getId());
        return data instanceof BaseAdView ? (BaseAdView) data : null;
    }

    // ---- the requests

    /** The position's current request. */
    public AdTracker request(String name) {
        return requests.get(name);
    }

    /** Where a handler puts the position's ad view (in the given rectangle, if one). */
    public Placeholder container(String name, FrameLayout.LayoutParams rect) {
        return new Container(name, rect);
    }

    private AdTracker load(String name) {
        JSONObject position = positions.get(name);
        HashMap<String, String> params = new HashMap<>();
        for (Iterator<String> keys = position.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, position.optString(key));
        }
        params.put(AdTracker.APP_ID, appId);
        AdTracker ad = new AdTracker(params);
        ad.setListener(this);
        requests.put(name, ad);
        adapter.loadAD(ad);
        return ad;
    }

    /** The platform's ad of an opened request is gone (by its slot id): the position loads anew when next asked. */
    public void releaseSlot(String slotId) {
        requests.values().removeIf(ad -> ad.isOpened() && ad.getSlotId().equals(slotId));
    }

    /** The request is released: the position loads anew when next asked. */
    public void trackAd(int id) {
        requests.values().removeIf(ad -> ad.getId() == id);
    }

    private boolean isCurrent(AdTracker ad) {
        return requests.get(ad.getName()) == ad;
    }

    @Override
    public void onLoaded(AdTracker ad) {
        Logger2.logInfo(TAG, ad.getLogPrefix() + "loaded");
        StatsReporter.getInstance().recordLoaded(ad.getAdType());
    }

    @Override
    public void onResult(AdTracker ad, boolean success, String message) {
        post(ad.getName(), ad.getAdType(), ad.getSlotId(), INDEX_RESULT, success, message);
        if (!success) {
            StatsReporter.getInstance().recordOutcome(ad.getAdType());
        }
        if (!success && isCurrent(ad)) {
            load(ad.getName());
        }
    }

    @Override
    public void onClicked(AdTracker ad) {
        post(ad.getName(), ad.getAdType(), ad.getSlotId(), INDEX_CLICK, true, "");
    }

    @Override
    public void onClosed(AdTracker ad) {
        Logger2.logInfo(TAG, ad.getLogPrefix() + "closed");
        View view = containers.remove(ad.getName());
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (isCurrent(ad)) {
            load(ad.getName());
        }
    }

    private static void post(String name, String type, String slotId, int index, boolean success, String message) {
        EventBus.getDefault().post(new ArticleInfo(name, 0, "", slotId, "", type, success ? 0 : 1, index, 0,
                message, false));
    }

    /** Where a handler puts its ad's view: the game activity's content, in the given rectangle if one was asked for. */
    private final class Container implements Placeholder {
        private final String name;
        private final FrameLayout.LayoutParams rect;

        Container(String name, FrameLayout.LayoutParams rect) {
            this.name = name;
            this.rect = rect;
        }

        @Override
        public Activity getActivity() {
            return activity != null ? activity : AppGlobals.getInstance().getTopActivity();
        }

        @Override
        public void addAdView(View view, String tag) {
            Activity front = getActivity();
            if (front == null) {
                return;
            }
            ViewGroup content = front.findViewById(android.R.id.content);
            if (rect != null) {
                content.addView(view, rect);
            } else {
                content.addView(view);
            }
            containers.put(name, view);
        }
    }
}
