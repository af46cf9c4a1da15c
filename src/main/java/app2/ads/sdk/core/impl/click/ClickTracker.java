/*
 * Handles one ad's clicks for a tracker. canClick gates by non-null info and area and a one-second
 * gap since the last handled click, and handleClick picks a single action. The deep-link handler
 * is tried first. If it declines, an ad with both a package name and an action url is reported as
 * a download start and passed to the app initializer's loadAd. An ad with only an action url is
 * opened in a viewing Activity.
 */
package app2.ads.sdk.core.impl.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import adsdk.core.internal.common.base.util.Logger3;
import adsdk.mimo.core.internal.impl.deeplink.AppEventFactory;
import adsdk.mimo.core.internal.impl.event.AdEvent2;
import app2.ad.sdk.core.internal.tracking.AdEventTracker;
import app2.ads.ads.ads.ads.controller.AbstractAppInitializer;

/**
 * The click on an ad: counted on a known area of the ad and not again within a second; it opens the ad's deep link
 * or its installed app, else downloads the ad's app (its install is then tracked), else opens the ad's landing page.
 */
public class ClickTracker<T extends BaseAdInfo> {
    public static final long REPEAT_MILLIS = 1000;

    public final Context context;
    public final AdEventTracker<T> tracker;
    /**
     * Holds the elapsedRealtime of the last handled click; 0 means none since creation or reset.
     */
    public long lastClick;

    public ClickTracker(Context context, AdEventTracker<T> tracker) {
        this.context = context.getApplicationContext();
        this.tracker = tracker;
    }

    public boolean canClick(T info, ClickAreaType area) {
        // For example, a click at 5000 ms after one at 4500 ms is refused (500 < 1000), while one
        // at 5500 ms passes.
        return info != null && area != null && (lastClick == 0 || SystemClock.elapsedRealtime() - lastClick >= REPEAT_MILLIS);
    }

    public void handleClick(T info, ClickAreaType area) {
        // The area matters only to canClick; every area is handled the same way.
        handleClick(info);
    }

    @SuppressWarnings("unchecked")
    public void handleClick(T info) {
        if (info == null) {
            return;
        }
        // Stamped before any action, so even a click that ends up doing nothing blocks repeats for
        // the next second.
        lastClick = SystemClock.elapsedRealtime();
        if (AppEventFactory.createAdEvent().handle(context, info.getDeeplink(), info.getPackageName())) {
            return;
        }
        if (!TextUtils.isEmpty(info.getPackageName()) && !TextUtils.isEmpty(info.getActionUrl())) {
            // The start time goes on cloneByJson's result, and that object is what gets reported;
            // loadAd still receives info.
            BaseAdInfo started = info.cloneByJson();
            started.setDownloadStartTime(System.currentTimeMillis());
            AdEvent2.getInstance().reportDownload(started);
            AbstractAppInitializer.getInstance().loadAd(context, info, null);
        } else if (!TextUtils.isEmpty(info.getActionUrl())) {
            try {
                // FLAG_ACTIVITY_NEW_TASK is required because the context is the application
                // context, not an Activity.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getActionUrl()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                // A missing app for the url is only logged, and the click still counts toward the
                // repeat gap.
                Logger3.logError("ClickTracker", "no app opens " + info.getActionUrl(), e);
            }
        }
    }

    public void reset() {
        lastClick = 0;
    }
}
