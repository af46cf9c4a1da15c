/*
 * Reports bidding events and bidding results for ad positions by sending tracking GET requests,
 * and keeps a static record of which position and bidding pairs have been reported.
 * reportBiddingEvent and reportBiddingResult each send a ReportSender counter first. When the
 * isEnabled switch is on and the pair's key is already in reportedKeys, they stop there. Otherwise
 * they fire a request built from the AdItem's URL and record the key. Indexes are encrypted into
 * Base64 text by encodeIndex before they are put into URLs or valueCache.
 */
package com.qq.sdk.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.core.GlobalContext;
import com.qq.e.comm.plugin.report.ReportListener;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BiddingStatsReporter {

    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 249);
    /**
     * Holds keys made by buildKey; this class only ever adds to it, so it grows for the life of
     * the process.
     */
    public static final Set<String> reportedKeys = new HashSet();
    /**
     * Maps a caller's key to an encoded index; storeEncodedValue fills it and removeValue takes
     * entries out.
     */
    public static final Map<String, String> valueCache = new HashMap();

    /**
     * Returns the stored value and drops it, or null when the key was never stored or was already
     * taken.
     */
    public static String removeValue(String key) {
        return valueCache.remove(key);
    }

    /**
     * Null or empty keys are ignored; if encoding fails, the exception is logged and nothing is
     * stored, so a later removeValue returns null.
     */
    public static void storeEncodedValue(String key, int index) {
        if (!TextUtils.isEmpty(key)) {
            try {
                String encodeIndex = encodeIndex(index);
                String tag = TAG;
                Logger2.debug(tag, HexDecryptUtils.decrypt(new byte[]{}, 53), encodeIndex);
                valueCache.put(key, encodeIndex);
            } catch (CipherUtil.CipherOperationException e) {
                String tag = TAG;
                Logger2.debug(tag, Base64DecryptUtils.decrypt(new byte[]{}, 214) + e.getMessage(), e);
            }
        }
    }

    public static void reportBiddingEvent(int index, AdItem adItem, String posId, ReportListener reportListener, IBidding bidding) {
        // The counter goes out before the duplicate check, so repeated calls still send it each
        // time.
        ReportSender.report(1408004, reportListener);
        // Each bidding is reported only once while the switch is on
        if (isEnabled() && isReported(posId, bidding)) {
            Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 49));
            return;
        }
        // With a null adItem no request is sent, but the key is still recorded below, so a later
        // call for the same pair is skipped while the switch is on.
        if (adItem != null) {
            reportEncodedUrl(adItem.getBiddingEventUrl(), index);
        }
        reportedKeys.add(buildKey(posId, bidding));
    }

    public static String buildKey(String posId, IBidding bidding) {
        // The key is the position id followed by the bidding's hashCode, e.g. "123" and hash 77
        // give "12377"; "1" with hash 23 gives the same key; a null bidding throws
        // NullPointerException.
        return posId + bidding.hashCode();
    }

    public static void reportBiddingResult(int index, int resultCode, String value, String posId, AdItem adItem, ReportListener reportListener, IBidding bidding) {
        // The result code rides along as the counter's extra argument.
        ReportSender.report(1408005, reportListener, Integer.valueOf(resultCode));
        if (isEnabled() && isReported(posId, bidding)) {
            Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 208));
            return;
        }
        Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 19), Integer.valueOf(index), Integer.valueOf(resultCode), value, posId);
        // Only code 1 sends the result URL; codes 2 and 3, 4, 10001 send error reports 5051 or
        // 5052, and only when adItem is null; any other code sends nothing, yet the key is still
        // recorded.
        switch (resultCode) {
            case 1:
                if (adItem != null) {
                    sendReplacedUrl(adItem.getBiddingResultUrl(), value, index);
                }
                break;
            case 2:
                if (adItem == null) {
                    sendErrorReport(posId, 5051);
                }
                break;
            case 3:
            case 4:
            case 10001:
                if (adItem == null) {
                    sendErrorReport(posId, 5052);
                }
                break;
        }
        reportedKeys.add(buildKey(posId, bidding));
    }

    public static void sendReplacedUrl(String url, String value, int index) {
        if (!TextUtils.isEmpty(url)) {
            try {
                String encodeIndex = encodeIndex(index);
                String tag = TAG;
                Logger2.debug(tag, Base64DecryptUtils.decrypt(new byte[]{}, 115), Integer.valueOf(index), encodeIndex, value);
                // Three placeholders are swapped, each at every occurrence: the encoded index, the
                // caller's value, and a fixed text; a null value throws NullPointerException,
                // which the cipher catch does not handle.
                HttpRequestUtil.sendGetRequest(url.replace(Base64DecryptUtils.decrypt(new byte[]{}, 49), encodeIndex).replace(HexDecryptUtils.decrypt(new byte[]{}, 62), value).replace(HexDecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 183)), true);
            } catch (CipherUtil.CipherOperationException e) {
                String tag = TAG;
                Logger2.debug(tag, HexDecryptUtils.decrypt(new byte[]{}, 180) + e.getMessage(), e);
            }
        }
    }

    public static void reportEncodedUrl(String url, int index) {
        if (!TextUtils.isEmpty(url)) {
            try {
                String encodeIndex = encodeIndex(index);
                String tag = TAG;
                Logger2.debug(tag, HexDecryptUtils.decrypt(new byte[]{}, 25), Integer.valueOf(index), encodeIndex);
                // Only one placeholder is swapped here, for the encoded index.
                HttpRequestUtil.sendGetRequest(url.replace(Base64DecryptUtils.decrypt(new byte[]{}, 176), encodeIndex), true);
            } catch (CipherUtil.CipherOperationException e) {
                String tag = TAG;
                Logger2.debug(tag, HexDecryptUtils.decrypt(new byte[]{}, 144) + e.getMessage(), e);
            }
        }
    }

    public static boolean isReported(String posId, IBidding bidding) {
        return reportedKeys.contains(buildKey(posId, bidding));
    }

    public static boolean isEnabled() {
        // The switch is on only for exactly 1; a missing setting defaults to 0, so duplicates are
        // reported again.
        return GlobalContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 175), 0) == 1;
    }

    public static String encodeIndex(int index) throws CipherUtil.CipherOperationException {
        // The index is first made decimal text, e.g. 3 becomes "3", which is never empty, so the
        // result is never the empty fallback.
        return ReportJsonBuilder.compressAndEncode(String.valueOf(index));
    }

    public static void sendErrorReport(String posId, int code) {
        // The error URL is a fixed base with the position id, then the code, appended as query
        // parameters.
        String url = UrlUtil.appendQueryParam(HexDecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 77), posId);
        String reportUrl = UrlUtil.appendQueryParam(url, Base64DecryptUtils.decrypt(new byte[]{}, 228), String.valueOf(code));
        String tag = TAG;
        Logger2.debug(tag, Base64DecryptUtils.decrypt(new byte[]{}, 239), reportUrl);
        HttpRequestUtil.sendGetRequest(reportUrl, true);
    }
}
