/*
 * Base class that builds analytics actions for ad events and sends them. The constructor binds a
 * context and an analytics instance. buildAdAction assembles an action with device and app
 * parameters plus per-event values, and track submits a finished action to the tracker for the
 * stored slot id. Subclasses add extra data between those two calls.
 */
package app2.ad.sdk.core.internal.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

import app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder;

public class BannerAdController {

    /**
     * Slot id that subclasses pass to buildAdAction; an empty value produces actions without a
     * slot.
     */
    public String adSlotId;
    public Context context;

    public String trackerSlotId;
    public Analytics analytics;

    public BannerAdController(Context context, String cpSlotId) {
        // Stores the application context, which outlives the caller's context; the analytics
        // instance below still receives the caller's context.
        this.context = context.getApplicationContext();
        analytics = Analytics.getInstance(context);
        // Both slot fields start equal. trackerSlotId selects the tracker in track, and adSlotId
        // names the action.
        trackerSlotId = cpSlotId;
        adSlotId = cpSlotId;
    }

    /**
     * Six of the eight AdEvent2 fields are sent as parameters. The event name is always added, and
     * message only when it is non-empty.
     */
    public AdAction buildAdAction(String slotId, AdEvent adEvent, AdEvent2 adData, String message) {
        AdAction addAdParam;
        if (TextUtils.isEmpty(slotId)) {
            addAdParam = Actions.newAdAction(adEvent.name());
        } else {
            addAdParam = Actions.newAdAction(slotId, adEvent.name());
        }
        addCommonParams(addAdParam);
        if (adData != null) {
            addAdParam.addParam(HexDecryptUtils.decrypt(new byte[0], 242), adData.adData);
            addAdParam.addParam(HexDecryptUtils.decrypt(new byte[0], 247), adData.message);
            addAdParam.addParam(Base64DecryptUtils.decrypt(new byte[0], 197), adData.progressDialog);
            addAdParam.addParam(Base64DecryptUtils.decrypt(new byte[0], 109), adData.adTracker);
            addAdParam.addParam(HexDecryptUtils.decrypt(new byte[0], 142), adData.imagePath);
            addAdParam.addParam(Base64DecryptUtils.decrypt(new byte[0], 3), adData.reshowMessageTask);
        }
        addAdParam.addParam(HexDecryptUtils.decrypt(new byte[0], 5), adEvent.name());
        if (!TextUtils.isEmpty(message)) {
            addAdParam.addParam(Base64DecryptUtils.decrypt(new byte[0], 27), message);
        }
        return addAdParam;
    }

    /**
     * Adds the device id, package name, version code, version name and the current time in
     * milliseconds; it runs on every action before the event-specific values.
     */
    public void addCommonParams(Action action) {
        action.addParam(Base64DecryptUtils.decrypt(new byte[0], 252), Placeholder.getAndroidId(context))
                .addParam(Base64DecryptUtils.decrypt(new byte[0], 118), context.getPackageName())
                .addParam(Base64DecryptUtils.decrypt(new byte[0], 219), Placeholder.getOwnVersionCode(context))
                .addParam(Base64DecryptUtils.decrypt(new byte[0], 128), Placeholder.getAppVersionName(context))
                .addParam(Base64DecryptUtils.decrypt(new byte[0], 47), System.currentTimeMillis());
    }

    /**
     * Sends the action under a fixed event name, looking up the tracker again on each call.
     */
    public void track(AdAction adAction){
            analytics.getTracker(trackerSlotId).track(HexDecryptUtils.decrypt(new byte[0], 182), adAction);
    }
}
