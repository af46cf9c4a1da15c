/*
 * Builds JSON payloads of device and SDK state, RSA-encrypts them with CipherUtil and returns
 * URL-safe Base64 text for reports. buildStatsPayload gathers screen size, SDK status and log
 * counts, and adds the second screen value and the Android ID only when a config switch equals 1.
 * buildReportPayload gathers install state, device state, user flags, app version and the ad types
 * from buildSupportedAdTypes. Both return "" on any exception. decodeAndDecompress reverses the
 * Base64 and RSA steps of compressAndEncode.
 */
package com.qq.sdk.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.helper.ApkInstallHelper;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.checker.AdFormatChecker;
import com.qq.e.comm.plugin.core.GlobalContext;
import com.qq.e.comm.plugin.device.DeviceState;
import com.qq.e.comm.plugin.charset.DefaultCharset;
import com.qq.e.comm.plugin.gdtnativead.NativeExpressSupport;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;
import com.qq.e.comm.plugin.intersitial2.InterstitialSupport;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportJsonBuilder {

    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 252);

    public static String buildStatsPayload(Map<String, Object> args) {
        // The counter is sent on every call, before anything that can fail.
        ReportSender.report(1408000, null);
        try {
            int count = 0;
            if (args != null) {
                // count stays 0 when args is null or the value is not a String; otherwise it is
                // Logger3's level for that string.
                Object obj = args.get(Base64DecryptUtils.decrypt(new byte[]{}, 27));
                if (obj instanceof String) {
                    count = Logger3.getInstance().getLevel((String) obj);
                }
            }
            int logCount = Logger3.getInstance().getCount();
            JSONObject json = new JSONObject();
            boolean isEnabled = GlobalContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 35), 0) == 1;
            Pair pair = DeviceInfoUtils.getScreenSize();
            if (pair != null) {
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 129), pair.first);
                // The second value is only added while the switch is on
                if (isEnabled) {
                    json.put(HexDecryptUtils.decrypt(new byte[]{}, 70), pair.second);
                }
            }
            if (isEnabled) {
                json.put(Base64DecryptUtils.decrypt(new byte[]{}, 224), DeviceIdType.ANDROIDID.getValue(GlobalContext.getInstance().getContext()));
            }
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 54), SdkStatusUtil.getStatus());
            // The stored figure is the sum of both counts, e.g. 2 and 5 give 7.
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 238), count + logCount);
            String jsonStr = json.toString();
            String compressAndEncode = compressAndEncode(jsonStr);
            String tag = TAG;
            Logger2.debug(tag, Base64DecryptUtils.decrypt(new byte[]{}, 235), jsonStr, compressAndEncode);
            return compressAndEncode;
        } catch (Exception e) {
            String tag = TAG;
            Logger2.error(tag, e.getMessage());
            return "";
        }
    }

    public static String buildReportPayload(String userAgent) {
        try {
            JSONObject json = new JSONObject();
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 200), ApkInstallHelper.isInstalled(GlobalContext.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 146)));
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 176), DeviceState.getState());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 223), AdFlagUtils.buildUserFlags(userAgent));
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 214), AppVersionUtil.getSampledAppVersion());
            // The supported types go in as a nested object, not as text.
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 184), buildSupportedAdTypes(userAgent));
            String jsonStr = json.toString();
            String compressAndEncode = compressAndEncode(jsonStr);
            String tag = TAG;
            Logger2.debug(tag, Base64DecryptUtils.decrypt(new byte[]{}, 191), jsonStr, compressAndEncode);
            return compressAndEncode;
        } catch (Exception e) {
            String tag = TAG;
            Logger2.error(tag, e.getMessage());
            return "";
        }
    }

    public static JSONObject buildSupportedAdTypes(String userAgent) throws JSONException {
        JSONObject json = new JSONObject();
        // Splash is always listed, and every listed type maps to 2; types that fail their check
        // are left out instead of getting another value.
        json.put(String.valueOf(AdType.SPLASH.code), 2);
        if (InterstitialSupport.isSupported(userAgent)) {
            json.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL.code), 2);
        }
        if (NativeExpressSupport.isSupported(userAgent)) {
            json.put(String.valueOf(AdType.NATIVEEXPRESSAD.code), 2);
        }
        Context context = GlobalContext.getInstance().getContext();
        // The fullscreen type needs both the format check and the ad-source check to pass.
        if (AdFormatChecker.isSupported(Base64DecryptUtils.decrypt(new byte[]{}, 58), context, userAgent) && AdSourceUtil.isAdSourceEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 7), userAgent)) {
            json.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.code), 2);
        }
        if (AdFormatChecker.isSupported(HexDecryptUtils.decrypt(new byte[]{}, 103), context, userAgent) && AdSourceUtil.isAdSourceEnabled(HexDecryptUtils.decrypt(new byte[]{}, 94), userAgent)) {
            json.put(String.valueOf(AdType.REWARDVIDEOAD.code), 2);
        }
        return json;
    }

    public static String compressAndEncode(String compressJsonStr) throws CipherUtil.CipherOperationException {
        String encoded = "";
        // Null or empty input logs an error and returns "" instead of throwing.
        if (TextUtils.isEmpty(compressJsonStr)) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 51));
        } else {
            byte[] encryptRsa = CipherUtil.encryptRsa(compressJsonStr.getBytes(DefaultCharset.CHARSET));
            // Flag 10 is URL_SAFE plus NO_WRAP, so the text uses - and _ and has no line breaks;
            // replaceAll then strips a pattern from it.
            encoded = Base64.encodeToString(encryptRsa, 10).replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 180), "");
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 108) + compressJsonStr + HexDecryptUtils.decrypt(new byte[]{}, 134) + encoded, new Object[0]);
        }
        return encoded;
    }

    public static String decodeAndDecompress(String dataStr) throws CipherUtil.CipherOperationException {
        byte[] decrypted = null;
        if (!TextUtils.isEmpty(dataStr)) {
            // Decoding uses the same flags as encoding; empty input or a null decryption result
            // gives "".
            decrypted = CipherUtil.decryptRsa(Base64.decode(dataStr, 10));
        }
        if (decrypted != null) {
            return new String(decrypted, DefaultCharset.CHARSET);
        }
        return "";
    }
}
