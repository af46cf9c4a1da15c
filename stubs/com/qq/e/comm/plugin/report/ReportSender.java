package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.PlacementInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent ad plugin's event reporter: each call becomes one report item (event id, codes,
 * the context of its ReportListener, params) saved with ReportManager, which sends saved items on its loop.
 * reportNow marks its item to go with the next real-time send.
 */
public class ReportSender {

    public static void report(int eventId, ReportListener listener) {
        report(eventId, listener, null, null, null);
    }

    public static void report(int eventId, ReportListener listener, Integer code) {
        report(eventId, listener, code, null, null);
    }

    public static void report(int eventId, ReportListener listener, Integer code, ReportParams params) {
        report(eventId, listener, code, null, params);
    }

    public static void report(int eventId, ReportListener listener, Integer code, Integer code2, ReportParams params) {
        save(eventId, listener, code, code2, params, false);
    }

    public static void reportStatus(int eventId, ReportListener listener, Integer code) {
        report(eventId, listener, code, null, null);
    }

    public static void reportStatus(int eventId, ReportListener listener, Integer code, ReportParams params) {
        report(eventId, listener, code, null, params);
    }

    public static void reportWithCallback(int eventId, ReportListener listener, int code, ReportParams params) {
        report(eventId, listener, code, null, params);
    }

    public static void reportNow(int eventId, ReportListener listener, int code, ReportParams params) {
        save(eventId, listener, code, null, params, true);
    }

    public static void reportEvent(int eventId, ReportListener listener) {
        report(eventId, listener, null, null, null);
    }

    public static void send(ReportBuilder builder) {
        JSONObject item = ReportListener.toItem(builder.listener);
        put(item, "eventId", builder.eventId);
        put(item, "adIdNum", builder.adId);
        put(item, "posIdNum", builder.posId);
        put(item, "params", builder.params);
        ReportManager.save(item);
    }

    public static void send(int eventId, JSONObject attrs, PlacementInfo placement, String token) {
        JSONObject item = new JSONObject();
        put(item, "eventId", eventId);
        put(item, "params", attrs);
        put(item, "posId", placement == null ? null : placement.getPosId());
        put(item, "token", token);
        ReportManager.save(item);
    }

    /** A timing report (ReportDelegate): its name and times in milliseconds. */
    public static void reportTime(String name, ReportListener listener, long... millis) {
        JSONObject item = ReportListener.toItem(listener);
        JSONArray times = new JSONArray();
        for (long ms : millis) {
            times.put(ms);
        }
        put(item, "time", name);
        put(item, "millis", times);
        ReportManager.save(item);
    }

    private static void save(int eventId, ReportListener listener, Integer code, Integer code2,
                             JSONObject params, boolean now) {
        JSONObject item = ReportListener.toItem(listener);
        put(item, "eventId", eventId);
        put(item, "code", code);
        put(item, "code2", code2);
        put(item, "params", params);
        put(item, "now", now);
        ReportManager.save(item);
    }

    static void put(JSONObject item, String key, Object value) {
        try {
            item.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
