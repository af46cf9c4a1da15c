/*
 * Adds ad-related query parameters to URLs, and checks whether an integer id appears in a
 * delimited id list read from the global settings.
 */
package com.qq.sdk.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.GlobalContext;
import com.qq.e.comm.plugin.model.AdItem;

import java.util.HashSet;
import java.util.Set;

public class UrlParamUtil {

    public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 0x3e);

    public static String appendAdParams(String url, AdItem adItem) {
        // Only item types 1 and 4 get parameters; other types, an empty URL or a null item return
        // the URL unchanged.
        if (!TextUtils.isEmpty(url) && null != adItem && (adItem.getType() == 1 || adItem.getType() == 4)) {
            String paramValue = HexDecryptUtils.decrypt(new byte[]{}, 0x7a);
            if (adItem.isVideo()) {
                // Video ads pick one of two values by shape: width greater than height takes the
                // first, so a square video takes the second.
                paramValue = adItem.getWidth() > adItem.getHeight() ? Base64DecryptUtils
                    .decrypt(new byte[]{}, 0xf3) : Base64DecryptUtils.decrypt(new byte[]{}, 0x7c);
            }
            url = UrlUtil.putParam(
                    url, HexDecryptUtils.decrypt(new byte[]{}
                            ,0x70), paramValue);
            url = UrlUtil.putParam(url,
                    HexDecryptUtils.decrypt(new byte[]{}, 0x1a),
              String.valueOf(adItem.getAdInfo().id));
        }
        return url;
    }

    public static String appendUrlParam(String url, String params) {
        return UrlUtil.appendParam(url, HexDecryptUtils.decrypt(new byte[]{}, 0x83), params);
    }

        /**
     * 判断 id 是否在配置的 id 列表中
     */
    public static boolean containsId(String ids, int appName) {
        String idListConfig = GlobalContext.getInstance().getSettings().getString(HexDecryptUtils.decrypt(new byte[]{},0xc6), ids, Base64DecryptUtils.decrypt(new byte[]{},0x25));
        // split treats its argument as a regular expression, and each resulting token must be a
        // plain integer.
        String[] allIdArray = idListConfig.split(HexDecryptUtils.decrypt(new byte[]{0x06},0x2a));
        Set<Integer> idSet = new HashSet<Integer>();
        try {
            for (String tmpAppName : allIdArray) {
                // A bad token stops parsing but keeps the ids already added, e.g. tokens 3, x, 5
                // give the set {3}, so only 3 matches.
                idSet.add(Integer.parseInt(tmpAppName));
            }
        } catch (Exception e) {
            Logger2.log(logTag, e.getMessage());
        }
        return idSet.contains(appName);
    }
}
