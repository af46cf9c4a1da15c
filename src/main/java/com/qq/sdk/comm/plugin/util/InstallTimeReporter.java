/*
 * Looks up when given packages were first installed and reports each lookup as an event through
 * ReportSender. reportStoredInstallTimes reads a JSON object that maps keys to package names from
 * config, caches each key's install time in installTimes and queues the reports, which
 * scheduleReports sends one per second on its own thread. reportInstallTimeOf reports a single
 * package at once. getInstallTimesJson exposes the cache as JSON.
 */
package com.qq.sdk.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.PlacementInfo;
import com.qq.e.comm.plugin.core.GlobalContext;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallTimeReporter {
    public static final String tag = HexDecryptUtils.decrypt(new byte[]{}, 73);
    /**
     * Maps each key of the stored config entry to the install time found for its package, which is
     * 0 when the package isn't installed.
     */
    public static final Map<String, Long> installTimes = new ConcurrentHashMap<String, Long>();

    public static void reportStoredInstallTimes(Context context) {
        String installTimesStr = GlobalContext.getInstance().getConfig().getString(
                Base64DecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 169));
        try {
            // A config string that isn't a JSON object throws here, before the loop, so nothing is
            // cached or scheduled and only the error is logged.
            JSONObject json = new JSONObject(installTimesStr);
            Iterator<String> keys = json.keys();
            Stack<Pair<String, Long>> reportParams = new Stack<Pair<String, Long>>();
            while (keys.hasNext()) {
                String key = keys.next();
                String pkgName = json.optString(key);
                long firstInstallTime = getFirstInstallTime(context, pkgName);
                Logger2.logFormat(tag, Base64DecryptUtils.decrypt(new byte[]{}, 23),
                        new Object[]{key, pkgName, firstInstallTime});
                installTimes.put(key, firstInstallTime);
                // Pushed onto a stack, so the reports go out in the reverse of the order the keys
                // are read.
                reportParams.push(new Pair<String, Long>(pkgName, firstInstallTime));
            }
            scheduleReports(context, reportParams);
        } catch (JSONException e) {
            Logger2.logError(tag, Base64DecryptUtils.decrypt(new byte[]{}, 153), e);
        }

    }

    public static long getFirstInstallTime(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        long firstInstallTime = 0;
        try {
            // Only NameNotFoundException is caught, which leaves 0 for a package that isn't
            // installed; that 0 later selects the other install status.
            firstInstallTime = pm.getPackageInfo(pkgName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return firstInstallTime;
    }

    public static void scheduleReports(final Context context, final Stack<Pair<String, Long>> reportParams) {
        if (reportParams == null || reportParams.empty()) {
            return;
        }
        // Each call gets its own single-thread scheduler, so separate batches don't share a queue.
        final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Example: three queued pairs are reported at about 0, 1 and 2 seconds; the tick
                // at 3 seconds finds the stack empty and shuts the scheduler down.
                if (reportParams.empty()) {
                    scheduler.shutdown();
                    return;
                }
                Pair<String, Long> pair = reportParams.pop();
                String pkgName = pair.first;
                long installTime = pair.second;
                // Queued reports carry no placement info and no token.
                reportInstallTime(context, pkgName, installTime, null, null);
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    public static void reportInstallTimeOf(Context context, String pkgName,
                                           PlacementInfo placementInfo, String sgtoken) {
        long installTime = getFirstInstallTime(context, pkgName);
        reportInstallTime(context, pkgName, installTime, placementInfo, sgtoken);
    }

    public static JSONObject getInstallTimesJson() {
        return new JSONObject(installTimes);
    }

    public static void reportInstallTime(Context context, String pkgName, long installTime,
                                         PlacementInfo placementInfo, String sgtoken) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return;
        }
        JSONObject attrs = new JSONObject();
        try {
            attrs.put(HexDecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 105));
            attrs.put(HexDecryptUtils.decrypt(new byte[]{}, 106), DeviceIdType.IMEI.getValue(context));
            attrs.put(HexDecryptUtils.decrypt(new byte[]{}, 10), pkgName);
            // The report time and the install time are both sent as strings; the install time is
            // the millisecond value from PackageInfo.firstInstallTime.
            attrs.put(HexDecryptUtils.decrypt(new byte[]{}, 5), System.currentTimeMillis() + "");
            attrs.put(HexDecryptUtils.decrypt(new byte[]{}, 237), installTime + "");
            // The status value depends only on whether an install time above 0 was found.
            String installStatus = installTime > 0 ? Base64DecryptUtils.decrypt(new byte[]{}, 196)
                    : HexDecryptUtils.decrypt(new byte[]{}, 162);
            attrs.put(HexDecryptUtils.decrypt(new byte[]{}, 170), installStatus);
            ReportSender.send(1006, attrs, placementInfo, sgtoken);
        } catch (JSONException e) {
            Logger2.logError(tag, HexDecryptUtils.decrypt(new byte[]{}, 113), e);
        }
    }
}
