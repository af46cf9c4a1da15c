/*
 * Builds custom analytics actions for ad events and passes them to the analytics library's
 * tracker. The report methods gather the ad fields. buildAction adds the time elapsed since
 * startTime plus app-wide fields, and sendTrack queues the tracking call on an executor. All
 * methods share two pieces of static state: the Analytics instance created in the static
 * initializer, and the trackingEnabled switch that sendTrack checks first.
 */
package app2.ads.sdk.core.internal.common.report;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.LogEvent;

import adsdk.core.internal.common.base.util.AppContext;
import adsdk.core.internal.common.base.util.BannerAdController;
import adsdk.core.internal.common.base.util.Logger3;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder;
import app2.ads.sdk.internal.core.common.task.SafeTask;
import app2.lib.core.internal.common.utils.HttpResponse;

public final class AnalyticsReporter {


    public static Analytics analytics;

    //日志开关
    public static boolean trackingEnabled = true;

    /**
     * Returns the GUID id type while HttpResponse.isEnabled() is true, and the default type
     * otherwise; it is evaluated when the queued task runs, not when the action is built.
     */
    public static LogEvent.IdType resolveIdType() {
        if (!HttpResponse.isEnabled()) {
            return LogEvent.IdType.TYPE_DEFAULT;
        }

        return LogEvent.IdType.TYPE_GUID;
    }

    //设置日志开关
    public static void setDebugEnabled(final boolean enabled) {
        // Only later sendTrack calls see the new value; tasks already handed to the executor still
        // track.
        trackingEnabled = enabled;
    }

    static {
        // Runs once when the class is first loaded, so AppContext must already hold a context by
        // then.
        analytics = Analytics.getInstance(AppContext.getContext());
        analytics.setDebugOn(AppContext.isDebugOn());
    }

    public static Analytics getAnalytics() {
        return analytics;
    }

    /**
     * adInfo must be non-null; its first asset URL becomes the URL field and its numeric id, via
     * String.valueOf, fills the parameter buildAction names aaid.
     */
    public static void reportWithInfo(String type, final BaseAdInfo adInfo, final String adId, final String logId, final long startTime, final String errorReason) {
        final Context context = AppContext.getContext();
        final String adUrl = adInfo.getFirstAssetUrl();
        final Action action = buildAction(type, adUrl, startTime, context, adId, logId, String.valueOf(adInfo.getId()), errorReason);
        sendTrack(HexDecryptUtils.decrypt(new byte[]{}, 0x5d), action);
    }

    /**
     * Same event shape as reportWithInfo but with an empty URL and empty aaid, for reports that
     * have no ad object.
     */
    public static void reportSimple(String type, final String adId, final String logId, final long startTime, final String errorReason) {
        final String adUrl = "";
        final Context context = AppContext.getContext();
        final Action action = buildAction(type, adUrl, startTime, context, adId, logId, "", errorReason);
        sendTrack(Base64DecryptUtils.decrypt(new byte[]{}, 0xe8), action);
    }

    public static Action buildAction(String type, String adUrl, long startTime, Context context, String adId, String logId, String aaid, String errorReason) {
        // Elapsed milliseconds: startTime 1000 with the clock at 1350 gives 350; a startTime of 0
        // yields the whole epoch time.
        final long duration = System.currentTimeMillis() - startTime;

        final Action action = Actions.newCustomAction()
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 0x95), adId)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 0x36), type)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 0xe3), adUrl)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 0xf9), duration)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 0x15), logId)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 0xaa), aaid)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 0x10), errorReason)
                ;

        // The shared app fields are appended to the same action after the event-specific ones, so
        // callers receive one combined action.
        addCommonParams(context, action);

        return action;
    }

    public static void addCommonParams(Context context, Action action) {
        action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 0x57), context.getPackageName())
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 0x95), Base64DecryptUtils.decrypt(new byte[]{}, 0x6f))
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 0xa0), Placeholder.getOwnVersionCode(context))
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 0x81), AppContext.getChannel())
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 0x5e), HexDecryptUtils.decrypt(new byte[]{}, 0x83))
        ;
    }

    public static void sendTrack(final String trackId, final Action action) {
        if (!trackingEnabled) {
            return;
        }
        // A null action or a null or empty track id is logged and dropped rather than queued.
        if (action == null || TextUtils.isEmpty(trackId)) {
            Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 0x8f), HexDecryptUtils.decrypt(new byte[]{}, 0x25));
            return;
        }

        // the event is tracked off the calling thread
        final SafeTask task = new SafeTask(HexDecryptUtils.decrypt(new byte[]{}, 0xdd), Base64DecryptUtils.decrypt(new byte[]{}, 0x73)) {
            @Override
            public void execute() throws Exception {
                // Runs on the executor thread, so the tracker lookup and the id-type choice happen
                // at execution time.
                getAnalytics().getTracker(trackId)
                        .track(Base64DecryptUtils.decrypt(new byte[]{}, 0x9f), action, currentIdType());
            }
        };
        BannerAdController.executor.execute(task);
    }

    /**
     * Only delegates to resolveIdType, so both give the same answer.
     */
    public static LogEvent.IdType currentIdType() {
        return resolveIdType();
    }


}
