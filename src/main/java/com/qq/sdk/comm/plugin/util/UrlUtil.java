/*
 * Rebuilds URLs with android.net.Uri, so the builder encodes keys and values.
 */
package com.qq.sdk.comm.plugin.util;

import android.net.Uri;

/**
 * Query parameters of a URL: put one (replacing a parameter of the same name) or append one.
 */
public class UrlUtil {

    public static String putParam(String url, String key, String value) {
        Uri uri = Uri.parse(url);
        // The query is cleared, and every parameter other than key is copied back in order with
        // repeated values kept. Then key is added once at the end: a=1&k=2&b=3 with k=9 gives
        // a=1&b=3&k=9.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String old : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, old);
                }
            }
        }
        return builder.appendQueryParameter(key, value).build().toString();
    }

    public static String appendParam(String url, String key, String value) {
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    public static String appendQueryParam(String url, String key, String value) {
        return appendParam(url, key, value);
    }
}
