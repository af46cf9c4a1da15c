/*
 * Reads ad fields from a JSON object into AdData, and the object's type flags decide which field
 * layout is used. parseAdInfo first turns an optional nested extra object into AdExtra through
 * parseAdItem. If isSpecialType holds, it then reads app fields directly from the nested ad
 * object. Otherwise, if isLandingPage holds, it takes the URL from a nested landing object and the
 * size and version from an extension object when that object is present. getContentUrl repeats the
 * same branch order but returns only the link, and both parse paths ask ApkManager for the install
 * status by package name.
 */
package com.qq.sdk.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.AdExtra;

import org.json.JSONObject;

/**
 * 广告JSON解析工具类
 */
public class AdJsonParser {

    /**
     * 解析广告信息。
     */
    public static AdData parseAdInfo(JSONObject jsonObject) {
        // A new AdData is returned even when the nested ad object is missing or neither type
        // branch matches; in those cases only the extra, if any, is filled.
        AdData adData = new AdData();
        JSONObject adJsonObject = jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 115));
        if (adJsonObject != null) {
            JSONObject adExtraJson = adJsonObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 94));
            if (adExtraJson != null) {
                adData.setExtra(parseAdItem(adExtraJson));
            }
        }

        // isSpecialType is tested first because a type-38 object also passes isSupportedType and
        // can satisfy isLandingPage; the else-if keeps such an object on this branch.
        if (isSpecialType(jsonObject) && adJsonObject != null) {
            adData.setContentUrl(adJsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 37)));
            // optInt and optLong fall back to 5 and 100000 when these keys are absent. The landing
            // branch passes no defaults, so missing keys give 0 there.
            adData.setRatingLevel(adJsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 129), 5));
            adData.setPackageSize(adJsonObject.optLong(HexDecryptUtils.decrypt(new byte[]{}, 0), 100000));
            adData.setRating(adJsonObject.optDouble(Base64DecryptUtils.decrypt(new byte[]{}, 251)));
            adData.setAppName(adJsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 128)));
            adData.setVersionName(adJsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 20)));
            adData.setPackageName(adJsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 164)));
            adData.setDownloadCount(adJsonObject.optLong(HexDecryptUtils.decrypt(new byte[]{}, 87)));

            // Runs after setPackageName so the lookup uses the name just parsed; a missing name
            // reaches getApkStatus as the empty string that optString returns.
            adData.setApkStatus(ApkManager.getInstance().getApkStatus(adData.getPackageName()));
        } else if (isLandingPage(jsonObject) && adJsonObject != null) {
            JSONObject landpageJsonObject = adJsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 112));
            if (landpageJsonObject != null) {
                JSONObject new_urls = landpageJsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 206));
                // A nested URL object, when present, takes precedence over the landing object's
                // own URL field.
                if (new_urls != null) {
                    adData.setContentUrl(new_urls.optString(HexDecryptUtils.decrypt(new byte[]{}, 44)));
                } else {
                    adData.setContentUrl(landpageJsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 190)));
                }
                adData.setRatingLevel(adJsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 160)));
                adData.setRating(adJsonObject.optDouble(Base64DecryptUtils.decrypt(new byte[]{}, 207)));
                adData.setAppName(adJsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 75)));
                adData.setPackageName(adJsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 204)));
                adData.setDownloadCount(adJsonObject.optLong(HexDecryptUtils.decrypt(new byte[]{}, 97)));

                adData.setApkStatus(ApkManager.getInstance().getApkStatus(adData.getPackageName()));
                JSONObject extinfoJsonObject = landpageJsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 75));
                if (extinfoJsonObject != null) {
                    JSONObject extAppins = extinfoJsonObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 70));
                    // Without this inner object, the size is read from the ad object and the
                    // method returns early, leaving the version name unset.
                    if (extAppins == null) {
                        adData.setPackageSize(adJsonObject.optLong(HexDecryptUtils.decrypt(new byte[]{}, 87)));
                        return adData;
                    }
                    adData.setPackageSize(extAppins.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 57)));
                    adData.setVersionName(extAppins.optString(Base64DecryptUtils.decrypt(new byte[]{}, 122)));
                } else {
                    adData.setPackageSize(adJsonObject.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 237)));
                    adData.setVersionName(adJsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 76)));
                }
            }
        }
        return adData;
    }

    /**
     * 支持的广告类型
     */
    public static boolean isSupportedType(int type) {
        // isLandingPage uses this as its final gate. Any other value fails it, including the 0
        // that optInt gives for a missing key.
        return type == 19
                || type == 12
                || type == 5
                || type == 38;
    }

    /**
     * 原始类型广告
     */
    public static boolean isPrimaryType(int type) {
        return type == 19 || type == 12;
    }

    /**
     * 类型值为38的广告
     */
    public static boolean isSpecialType(JSONObject jsonObject) {
        // A null object, or a missing type key that optInt reads as 0, yields false.
        return jsonObject != null && jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 163)) == 38;
    }

    /**
     * 落地页广告：标记为1且为原始类型时不属于此类，否则须为支持的类型。
     */
    public static boolean isLandingPage(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        // A missing flag reads as 0, so only an explicit 1 excludes the primary types. For
        // example, type 12 with flag 1 gives false, type 12 with flag 0 gives true, type 5 with
        // flag 1 gives true, and type 7 gives false.
        boolean isUrlFeed = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 146)) == 1;
        int type = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 168));
        return !(isUrlFeed && isPrimaryType(type)) && isSupportedType(type);
    }

    /**
     * 从广告JSON中读取链接字段。
     */
    public static String getContentUrl(JSONObject jsonObject) {
        // Missing string keys come back as empty strings from optString. null is returned only
        // when the input is null, neither branch applies, or the nested landing object is absent.
        if (jsonObject != null) {
            JSONObject adJsonObject = jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 56));
            if (isSpecialType(jsonObject) && adJsonObject != null) {
                return adJsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 120));
            } else if (isLandingPage(jsonObject) && adJsonObject != null) {
                JSONObject jsonObject1 = adJsonObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 136));
                if (jsonObject1 != null) {
                    JSONObject new_urls = jsonObject1.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 25));
                    if (new_urls == null) {
                        return jsonObject1.optString(HexDecryptUtils.decrypt(new byte[]{}, 75));
                    }
                    return new_urls.optString(Base64DecryptUtils.decrypt(new byte[]{}, 56));
                }
            }
        }
        return null;
    }

    /**
     * 解析AdExtra
     * @param extraJsonObject 对象数据
     * @return AdExtra
     */
    public static AdExtra parseAdItem(JSONObject extraJsonObject) {
        // extraJsonObject must be non-null, which parseAdInfo checks before calling. Missing keys
        // become empty strings or 0.
        AdExtra extra = new AdExtra();
        extra.setAppName(extraJsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 249)));
        extra.setVersionName(extraJsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 62)));
        extra.setPackageSize(extraJsonObject.optLong(HexDecryptUtils.decrypt(new byte[]{}, 53)));
        extra.setPermissionsUrl(extraJsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 223)));
        extra.setPrivacyUrl(extraJsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 99)));
        extra.setDeveloper(extraJsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 198)));
        return extra;
    }

}
