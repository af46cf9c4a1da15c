/*
 * Turns ad data into display values. loadColor picks a color for an ad item by looking up the
 * item's key in a JSON array of color settings read from global settings. parseAdInfo builds an
 * AdInfo from a JSON object, but only when the object has both an id and a url. hasValidInfo
 * applies the same id-and-url rule to the AdInfo already held by an item. Every JSON and settings
 * key comes from a decrypt helper call made at the point of use.
 */
package com.qq.sdk.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.GlobalContext;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.model.AdItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告数据解析工具类
 *
 */
public class AdInfoUtil {

    public static int loadColor(AdItem item) {
        int color = Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 189));
        if (item != null) {
            String colorsStr = GlobalContext.getInstance().getSettings()
                    .getString(HexDecryptUtils.decrypt(new byte[]{}, 187));
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 215),
                    Base64DecryptUtils.decrypt(new byte[]{}, 215) + colorsStr);
            if (TextUtils.isEmpty(colorsStr)) {
                // If the settings hold no color list, the built-in list from this decoded string
                // is parsed instead.
                colorsStr = Base64DecryptUtils.decrypt(new byte[]{}, 230);
            }
            // 类型 25 使用固定的键
            String adTypeKey = item.getAdType() != 25 ? item.getTypeKey() : HexDecryptUtils.decrypt(new byte[]{}, 50);
            try {
                JSONArray jsonArray = new JSONArray(colorsStr);
                final int length = jsonArray.length();
                // Every entry is scanned with no early exit, so when several entries carry the
                // key, the last nonempty one wins.
                for (int i = 0; i < length; i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String colorStr = object.optString(adTypeKey);
                    if (!TextUtils.isEmpty(colorStr)) {
                        color = Color.parseColor(colorStr);
                    }
                }
            } catch (Exception e) {
                // Malformed JSON, a non-object entry or an unparsable color string all end the
                // scan here and fall through to the current color.
                e.printStackTrace();
            }
        }
        return color;
    }

    /**
     * TextUtils.isEmpty treats null as empty, so the result is true only when the item, its
     * AdInfo, and both id and url are present and nonempty.
     */
    public static boolean hasValidInfo(AdItem item) {
        return item != null && item.getAdInfo() != null && !TextUtils.isEmpty(item.getAdInfo().id)
                && !TextUtils.isEmpty(item.getAdInfo().url);
    }

    /**
     * json must be non-null. The result is null rather than a partial object when id or url is
     * missing, and the optional fields are read only after that check.
     */
    public static AdInfo parseAdInfo(JSONObject json) {
        AdInfo adInfo = new AdInfo();
        adInfo.id = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 4));
        adInfo.url = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 99));
        if (!TextUtils.isEmpty(adInfo.id) && !TextUtils.isEmpty(adInfo.url)) {
            JSONArray tagJson = json.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 32));
            // When the tag array is absent or empty, tags is not assigned.
            if (tagJson != null && tagJson.length() > 0) {
                adInfo.tags = new String[tagJson.length()];
                final int length = tagJson.length();
                for (int i = 0; i < length; i++) {
                    adInfo.tags[i] = tagJson.optString(i);
                }
            }
            adInfo.desc = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 9));
            adInfo.label = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 5));
            adInfo.text = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 54));
            // A missing text gets one of two defaults, chosen by whether AdJsonParser reports this
            // JSON as a landing page.
            if (TextUtils.isEmpty(adInfo.text)) {
                adInfo.text = AdJsonParser.isLandingPage(json)
                        ? HexDecryptUtils.decrypt(new byte[]{}, 91)
                        : HexDecryptUtils.decrypt(new byte[]{}, 168);
            }
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 255),
                    Base64DecryptUtils.decrypt(new byte[]{}, 126) + adInfo.toString());
        } else {
            adInfo = null;
        }
        return adInfo;
    }


}
