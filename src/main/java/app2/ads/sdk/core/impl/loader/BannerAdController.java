/*
 * Loads banner ads on an executor held in a static field and never runs more than ten requests at
 * a time. submit either adds a request to the active deque and starts it, or puts it in the
 * waiting deque. When a started request's background task ends, its finally block calls
 * finishRequest, which removes it and starts the oldest waiting request. A successful response is
 * turned into BaseAdInfo objects, each given the refresh settings from the response's shared
 * config, and passed to the request's callback. Any failure is passed to onFailed as an AdError.
 * Both deques are changed here only inside the synchronized submit and finishRequest, so they
 * share the controller's lock.
 */
package app2.ads.sdk.core.impl.loader;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adsdk.core.internal.common.base.util.AppContext;
import adsdk.core.internal.common.base.util.Logger3;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.AdResponse;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.Placeholder;
import app2.ads.sdk.core.impl.loader.net.AdEvent2;
import app2.ads.sdk.internal.core.common.model.AdError;

public class BannerAdController {

    // Requests waiting for a free slot
    public final Deque<Placeholder> waiting = new ArrayDeque<>();
    // Requests currently running
    public final Deque<Placeholder> active = new ArrayDeque<>();

    /**
     * These static forwarders let the anonymous Runnable in startRequest reach the instance
     * methods. Each one only delegates.
     */
    public static String messageFor(BannerAdController controller, String msg, String purpose) {
        return controller.buildErrorMessage(msg, purpose);
    }

    public static void release(BannerAdController controller, Placeholder adData) {
        controller.finishRequest(adData);
    }

    public static List parseAdsFor(BannerAdController controller, AdResponse response) {
        return controller.parseAds(response);
    }

    /**
     * This copies a refresh interval (long) and a circulation max time (int) from the config onto
     * the ad. optLong and optInt return 0 for a missing or non-numeric key, so a missing key sets
     * 0 rather than keeping the ad's own value. Nothing happens if either argument is null.
     * Exceptions are logged and swallowed, so parsing of the other ads goes on.
     */
    public final void applyConfig(JSONObject fullConfigJsonObject, BaseAdInfo baseAdInfo) {
        if (fullConfigJsonObject != null && baseAdInfo != null) {
            try {
                long refreshInterval = fullConfigJsonObject.optLong(HexDecryptUtils.decrypt(new byte[]{}, 190));
                int circulationMaxTime = fullConfigJsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 107));
                baseAdInfo.setRefreshInterval(refreshInterval);
                baseAdInfo.setCirculationMaxTime(circulationMaxTime);
            } catch (Exception e) {
                Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 29),
                        Base64DecryptUtils.decrypt(new byte[]{}, 127), e);
            }
        }
    }

    /**
     * The load runs on the executor thread, not under the controller's lock, so both callbacks are
     * called on that thread.
     */
    public final void startRequest(final Placeholder adData) {
        adsdk.core.internal.common.base.util.BannerAdController.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    app2.Placeholder.Placeholder.Placeholder.Placeholder.server.http.AdEvent2<AdResponse> adEvent2 = AdEvent2.completer()
                            .load(AppContext.getContext(), adData);
                    // Success needs three things: a non-null result, transport success, and
                    // server-level success in the response body.
                    if (adEvent2 != null && adEvent2.isSuccess() && adEvent2.getData().isSuccess()) {
                        List infos = BannerAdController.parseAdsFor(BannerAdController.this, adEvent2.getData());
                        adData.callback.onLoaded(infos);
                        return;
                    }
                    AdError item = new AdError();
                    String tag;
                    StringBuilder builder;
                    // With no result at all, the AdError keeps its default code and no message is
                    // set. That code is also written to the log.
                    if (adEvent2 == null) {
                        tag = Base64DecryptUtils.decrypt(new byte[]{}, 9);
                        builder = new StringBuilder();
                        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 107));
                        builder.append(item.getErrorCode());
                    } else if (adEvent2.getData() != null && adEvent2.getData().code != 0) {
                        int code = adEvent2.getData().code;
                        String msg = adEvent2.getData().getMessage();
                        // This server code is reported as 2002 with a locally built message
                        if (code == 300255) {
                            item.setErrorCode(2002);
                            // slotId is passed as the message and progressDialog as the purpose,
                            // which picks the wording in buildErrorMessage.
                            msg = BannerAdController.messageFor(BannerAdController.this, adData.slotId, adData.progressDialog);
                        } else {
                            item.setErrorCode(code);
                        }
                        item.setMessage(msg);
                        tag = HexDecryptUtils.decrypt(new byte[]{}, 104);
                        builder = new StringBuilder();
                        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 237));
                        builder.append(code);
                    } else {
                        item.setErrorCode(adEvent2.getError().value());
                        tag = Base64DecryptUtils.decrypt(new byte[]{}, 115);
                        builder = new StringBuilder();
                        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 232));
                        builder.append(item.getErrorCode());
                    }
                    Logger3.log(tag, builder.toString());
                    adData.callback.onFailed(item);
                } catch (Exception e) {
                    AdError defaultItem = new AdError();
                    defaultItem.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 44));
                    adData.callback.onFailed(defaultItem);
                    Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 178),
                            Base64DecryptUtils.decrypt(new byte[]{}, 139), e);
                } finally {
                    // The slot is freed on every path, including the early return after success.
                    // Without this, the active deque would fill up and later requests would stay
                    // waiting.
                    BannerAdController.release(BannerAdController.this, adData);
                }
            }
        });
    }

    // At most 10 requests run at once; the rest wait in the waiting queue
    public synchronized void submit(Placeholder adData) {
        // Example: with ten requests active, an eleventh goes to waiting and starts only when
        // finishRequest polls it.
        if (active.size() < 10) {
            active.add(adData);
            startRequest(adData);
        } else {
            waiting.add(adData);
        }
    }

    /**
     * The result is never null; it is empty if the response is null or unsuccessful. Each array
     * element is converted to a string and read by Gson. An element that is not a JSON object is
     * logged and skipped, so the list can be shorter than the array.
     */
    public final List<BaseAdInfo> parseAds(AdResponse response) {
        List<BaseAdInfo> infos = new ArrayList<>();
        if (response != null && response.isSuccess()) {
            JSONArray responseData = response.getAdList();
            JSONObject configJsonObject = response.getImageObject();
            for (int i = 0; i < responseData.length(); i++) {
                try {
                    JSONObject jsonObject = responseData.getJSONObject(i);
                    BaseAdInfo info = GsonHolder.b().fromJson(jsonObject.toString(), BaseAdInfo.class);
                    applyConfig(configJsonObject, info);
                    infos.add(info);
                } catch (JSONException e) {
                    Logger3.logError(Base64DecryptUtils.decrypt(new byte[]{}, 72),
                            Base64DecryptUtils.decrypt(new byte[]{}, 141), e);
                }
            }
        }
        return infos;
    }

    // Frees the finished request's slot and starts the next waiting one
    public final synchronized void finishRequest(Placeholder adData) {
        active.remove(adData);
        if (waiting.size() > 0) {
            // poll takes the oldest waiting request first. startRequest only hands work to the
            // executor, so the lock is not held during the network load.
            Placeholder adData2 = waiting.poll();
            active.add(adData2);
            startRequest(adData2);
        }
    }

    /**
     * For purpose "0" or "1", msg is placed between two fixed pieces of text that depend on the
     * purpose. Any other purpose, including null (which TextUtils.equals allows), returns one
     * fixed message without msg.
     */
    public final String buildErrorMessage(String msg, String purpose) {
        if (TextUtils.equals(purpose, String.valueOf(0))) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 88) + msg
                    + Base64DecryptUtils.decrypt(new byte[]{}, 42);
        }
        if (TextUtils.equals(purpose, String.valueOf(1))) {
            return HexDecryptUtils.decrypt(new byte[]{}, 15) + msg + Base64DecryptUtils.decrypt(new byte[]{}, 200);
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 210);
    }
}
