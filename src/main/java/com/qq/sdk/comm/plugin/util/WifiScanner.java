/*
 * Lists nearby Wi-Fi access points as strings made of the upper-cased BSSID with a decoded
 * substring removed, a separator and the signal level. The list is sorted strongest first and
 * cached in a volatile static for the rest of the process. getScanResults2 needs
 * PermissionUtil.hasCallingPermission and uses double-checked locking on the class object. It
 * times the getScanResults call and passes the duration to reportScanTime. getWifiNativeInfo
 * forwards to gdtadv.getobjresult with id 250.
 */
package com.qq.sdk.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import yaq.gdtadv;

public class WifiScanner {
    public static volatile List<String> scanTimeStatic;

    public static String getWifiNativeInfo(Context context) {
        return (String) gdtadv.getobjresult(250, 1, context);
    }

    // Scans once and caches up to i entries, strongest signal first.
    public static List<String> getScanResults2(Context context, int i) {
        // Without the permission, null is returned and the cache is left untouched.
        if (PermissionUtil.hasCallingPermission(context)) {
            // The volatile field lets readers outside the lock see a list that was fully built
            // inside it.
            if (scanTimeStatic == null) {
                Class cls = WifiScanner.class;
                synchronized (cls) {
                    if (scanTimeStatic != null) {
                        List<String> list2 = scanTimeStatic;
                        return list2;
                    }
                    // The limit i is not part of the cache, so later calls with a different i get
                    // the list built by the first call.
                    List<String> arrayList = new ArrayList<>();
                    try {
                        long currentTimeMillis = System.currentTimeMillis();
                        List<ScanResult> scanResults = ((WifiManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 127))).getScanResults();
                        reportScanTime((int) (System.currentTimeMillis() - currentTimeMillis));
                        // Returning here skips the cache write, so a null or empty scan leaves the
                        // cache null and the next call scans again.
                        if (scanResults == null || scanResults.size() == 0) {
                            return null;
                        }
                        // Sorts the list returned by WifiManager in place, highest level first.
                        Collections.sort(scanResults, new ScanResultComparator());
                        int i2 = 0;
                        for (ScanResult scanResult : scanResults) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(scanResult.SSID);
                            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 156));
                            sb.append(scanResult.BSSID);
                            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 56));
                            sb.append(scanResult.level);
                            Logger2.log(sb.toString(), new Object[0]);
                            StringBuilder sb2 = new StringBuilder();
                            // replace removes every literal occurrence of the decoded substring
                            // before upper-casing.
                            sb2.append(scanResult.BSSID.replace(HexDecryptUtils.decrypt(new byte[]{}, 51), "").toUpperCase());
                            sb2.append(HexDecryptUtils.decrypt(new byte[]{}, 141));
                            sb2.append(scanResult.level);
                            arrayList.add(sb2.toString());
                            i2++;
                            // i2 is at least 1 when checked, so an i of zero or less never matches
                            // and every result is kept.
                            if (i2 == i) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(HexDecryptUtils.decrypt(new byte[]{}, 102));
                        sb3.append(e.getMessage());
                        Logger2.log(sb3.toString(), new Object[0]);
                    }
                    scanTimeStatic = new ArrayList<>(arrayList);
                }
            }
            return scanTimeStatic;
        }
        return null;
    }

    public static void reportScanTime(int scanTime) {
        if (scanTime > 100) {
            // Scans of 100 ms or less are not reported. From 101 to 1000 ms the value is
            // scanTime/100 (1 to 10); above that it is scanTime/1000+10, so 2500 ms gives 12.
            ReportSender.report(9120001, null, Integer.valueOf(scanTime > 100 && scanTime <= 1000 ? scanTime / 100 : (scanTime / 1000) + 10));
        }
    }

    public static class ScanResultComparator implements Comparator<ScanResult> {
        public ScanResultComparator() {
        }

        @Override
        public int compare(ScanResult scanResult, ScanResult scanResult2) {
            // Subtracting the first level from the second gives descending order by signal level.
            return scanResult2.level - scanResult.level;
        }
    }

}
