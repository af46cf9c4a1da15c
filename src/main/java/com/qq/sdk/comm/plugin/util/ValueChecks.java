/*
 * Simple predicates for a response status, an id length and an aid prefix.
 */
package com.qq.sdk.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.net.response.AdResponse;

public class ValueChecks {

    /**
     * 状态码是否为 100
     */
    public static boolean isStatusSuccess(AdResponse adResponse) {
        // Only code 100 counts as success.
        return adResponse.getCode() == 100;
    }

    /**
     * 非空且长度<=12
     */
    public static boolean isShortValid(String appidOrPosid) {
        // Null or empty input fails; 12 characters pass and 13 fail.
        return !TextUtils.isEmpty(appidOrPosid) && appidOrPosid.length() <= 12;
    }

    public static boolean startsWithPrefix(String aid) {
        // aid must not be null, because startsWith is called on it directly.
        return aid.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 97));
    }
}
