/*
 * Turns an ad event into an analytics action and sends it off the calling thread. trackEvent
 * builds the action through the inherited buildAdAction, attaches the ad's monitor URLs for that
 * event type via addMonitorUrls, then hands the action to track. For clicks, each monitor URL
 * first passes through fillClickPositions, which rewrites a JSON query parameter by swapping
 * marker values for numbers taken from the AdEvent2 fields. AdEvent2 is optional throughout;
 * without it, click URLs go out unchanged and no position parameters are added.
 */
package app2.ad.sdk.core.internal.tracking;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import adsdk.core.internal.common.base.util.Logger3;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder;
import app2.sdk.sdk.sdk.sdk.common.util.AbstractAppInitializer;

public class AdEventTracker<T extends BaseAdInfo> extends BannerAdController {
    public AdEventTracker(Context context, String str) {
        super(context, str);
    }

    /**
     * Returns at once and does the work later on a shared executor, so the ad info and AdEvent2
     * are read only when the task runs and changes made after the call can show up in the event.
     */
    public void trackEvent(final AdEvent adData, final T t6dialog, final AdEvent2 adTrackInfo) {
        adsdk.core.internal.common.base.util.BannerAdController.executor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                BannerAdController bannerController = AdEventTracker.this;
                String str = bannerController.adSlotId;
                AdEvent adEvent = adData;
                AdEvent2 adEvent2 = adTrackInfo;
                BaseAdInfo info = t6dialog;
                // The ad's pass-back string is taken only when ad info is present; buildAdAction
                // skips it when it is null or empty.
                AdAction action = bannerController.buildAdAction(str, adEvent, adEvent2, info != null ? info.getAdPassBack() : null);
                // Monitor URLs must be attached before track is called, since track sends the
                // action as it stands.
                AdEventTracker.this.addMonitorUrls(action, adData, adTrackInfo, t6dialog);
                AdEventTracker.this.track(action);
            }
        });
    }

    /**
     * Returns the input list itself when either argument is null, so the result can be null;
     * otherwise it builds a new list with empty entries dropped and each remaining URL rewritten
     * by fillClickPositions.
     */
    public final List<String> resolveClickMonitorUrls(AdEvent2 adEvent2, List<String> list) {
        if (adEvent2 == null || list == null) {
            return list;
        }
        ArrayList result = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if (!TextUtils.isEmpty(str)) {
                result.add(fillClickPositions(str, adEvent2));
            }
        }
        return result;
    }

    /**
     * Picks the monitor URL list that matches the event type, plus a label used only in the log
     * line. Events other than the five handled leave the list null, and a null ad info or an empty
     * list adds nothing to the action.
     */
    public void addMonitorUrls(AdAction adAction, AdEvent adEvent, AdEvent2 adEvent2, T t6dialog) {
        List<String> list = null;
        if (t6dialog != null) {
            String str = "";
            if (adEvent == AdEvent.CLICK) {
                str = HexDecryptUtils.decrypt(new byte[0], 102);
                // Only click URLs are rewritten with position values; the other lists are attached
                // exactly as the ad supplies them.
                list = resolveClickMonitorUrls(adEvent2, t6dialog.getClickMonitorUrls());
            } else if (adEvent == AdEvent.VIEW) {
                str = Base64DecryptUtils.decrypt(new byte[0], 30);
                list = t6dialog.getViewMonitorUrls();
            } else if (adEvent == AdEvent.VIDEO_START) {
                str = HexDecryptUtils.decrypt(new byte[0], 244);
                list = t6dialog.getPlayMonitorUrls();
            } else if (adEvent == AdEvent.VIDEO_PAUSE) {
                str = HexDecryptUtils.decrypt(new byte[0], 119);
                list = t6dialog.getStopMonitorUrls();
            } else if (adEvent == AdEvent.VIDEO_FINISH) {
                str = Base64DecryptUtils.decrypt(new byte[0], 199);
                list = t6dialog.getFinishMonitorUrls();
            }
            if (list != null && list.size() > 0) {
                Logger3.log(HexDecryptUtils.decrypt(new byte[0], 85), (HexDecryptUtils.decrypt(new byte[0], 124) + str + HexDecryptUtils.decrypt(new byte[0], 228)) + GsonHolder.b().toJson(list));
                adAction.addAdMonitor(list);
            }
        }
    }

    /**
     * Passes a null AdEvent2, so buildAdAction adds no position parameters and click URLs are sent
     * without rewriting.
     */
    public void trackEvent(AdEvent adEvent, T t6dialog) {
        trackEvent(adEvent, t6dialog, null);
    }

    /**
     * Rewrites one click URL by reading a JSON object from a named query parameter, replacing each
     * value with a number, and putting the re-encoded JSON back with replaceParam. A URL that
     * cannot be parsed, lacks the parameter, or carries JSON that is not a string-to-string object
     * is returned unchanged.
     */
    public final String fillClickPositions(String str, AdEvent2 adEvent2) {
        Map params;
        int i;
        LinkedHashMap target;
        String queryParameter;
        try {
            queryParameter = Uri.parse(str).getQueryParameter(HexDecryptUtils.decrypt(new byte[0], 7));
        } catch (Exception e) {
            queryParameter = null;
        }
        if (TextUtils.isEmpty(queryParameter)) {
            return str;
        }
        try {
            params = (Map) new Gson().fromJson(queryParameter, new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {
            params = null;
        }
        if (params == null) {
            return str;
        }
        LinkedHashMap resolved = new LinkedHashMap();
        // Entries with an empty key or value are dropped, and the LinkedHashMap keeps the
        // remaining keys in their original order.
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            if (entry != null) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    // Each value is checked against the markers in a fixed order and the first one
                    // it contains wins, so a value holding two markers takes the earlier branch.
                    // The matching AdEvent2 field goes through pxToDp before it is stored as a
                    // string.
                    if (value.contains(HexDecryptUtils.decrypt(new byte[0], 242))) {
                        target = resolved;
                        i = Placeholder.pxToDp(this.context, adEvent2.imagePath);
                    } else if (value.contains(Base64DecryptUtils.decrypt(new byte[0], 34))) {
                        target = resolved;
                        i = Placeholder.pxToDp(this.context, adEvent2.reshowMessageTask);
                    } else if (value.contains(HexDecryptUtils.decrypt(new byte[0], 43))) {
                        target = resolved;
                        i = Placeholder.pxToDp(this.context, adEvent2.adLoadedCallback);
                    } else if (value.contains(Base64DecryptUtils.decrypt(new byte[0], 43))) {
                        target = resolved;
                        i = Placeholder.pxToDp(this.context, adEvent2.notchEnabled);
                    } else if (value.contains(HexDecryptUtils.decrypt(new byte[0], 84))) {
                        target = resolved;
                        i = Placeholder.pxToDp(this.context, adEvent2.adData);
                    } else if (value.contains(Base64DecryptUtils.decrypt(new byte[0], 19))) {
                        target = resolved;
                        i = Placeholder.pxToDp(this.context, adEvent2.message);
                    } else if (value.contains(HexDecryptUtils.decrypt(new byte[0], 251))) {
                        target = resolved;
                        i = Placeholder.pxToDp(this.context, adEvent2.progressDialog);
                    } else if (value.contains(Base64DecryptUtils.decrypt(new byte[0], 114))) {
                        target = resolved;
                        i = Placeholder.pxToDp(this.context, adEvent2.adTracker);
                    } else {
                        target = resolved;
                        // A value that contains no known marker is stored as -999, so for example
                        // {"a":"other"} becomes {"a":"-999"}.
                        i = -999;
                    }
                    target.put(key, String.valueOf(i));
                }
            }
        }
        String encoded = "";
        try {
            // If encoding fails, the exception is swallowed and the parameter is replaced with an
            // empty string rather than keeping its original value.
            encoded = URLEncoder.encode(GsonHolder.b().toJson(resolved), HexDecryptUtils.decrypt(new byte[0], 170));
        } catch (Exception e) {
        }
        return AbstractAppInitializer.replaceParam(str, Base64DecryptUtils.decrypt(new byte[0], 238), encoded);
    }
}
