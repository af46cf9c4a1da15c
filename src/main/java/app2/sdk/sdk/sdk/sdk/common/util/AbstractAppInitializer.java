/*
 * Rewrites and inspects URL-style strings. replaceParam swaps one key's value through a
 * regular-expression replacement, and replaceParams applies it once per map entry, feeding each
 * result into the next. containsAnyParam checks parsed query names against a list, and buildQuery
 * percent-encodes name/value pairs into one joined string. All methods are static and share no
 * state.
 */
package app2.sdk.sdk.sdk.sdk.common.util;

import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import adsdk.core.internal.common.base.util.Logger3;

public class AbstractAppInitializer {
    public static String replaceParam(String source, String key, String value) {
        // A null or empty source or key returns source unchanged. The trimmed checks below also
        // catch whitespace-only input, and in that case the original untrimmed string is returned.
        if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(key)) {
            String trimmedSource = source.trim();
            String oldKey = key.trim();
            if (TextUtils.isEmpty(trimmedSource)) {
                return source;
            } else if (TextUtils.isEmpty(oldKey)) {
                return source;
            } else {
                // The decoded prefix, key and decoded suffix form a regular expression, so regex
                // metacharacters in key change what matches. The replacement re-emits key, a
                // decoded separator and value, and a null value is concatenated as the text
                // "null". The trimmed source is returned even when nothing matched.
                source = trimmedSource.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 26) + oldKey + Base64DecryptUtils.decrypt(new byte[]{}, 202), oldKey + HexDecryptUtils.decrypt(new byte[]{}, 151) + value);
                return source;
            }
        } else {
            return source;
        }
    }

    public static boolean containsAnyParam(String source, List<String> paramList) {
        // A null or empty list, an empty source, a parse failure or a string without query names
        // all give false.
        if (!TextUtils.isEmpty(source) && paramList != null) {
            if (paramList.isEmpty()) {
                return false;
            } else {
                Uri uri = null;

                try {
                    uri = Uri.parse(source);
                } catch (Exception ignore) {
                }

                if (uri == null) {
                    return false;
                } else {
                    Set<String> nameSet = uri.getQueryParameterNames();
                    if (nameSet != null && !nameSet.isEmpty()) {
                        boolean result = false;
                        Iterator iterator = paramList.iterator();

                        // Stops at the first list entry found among the query names; e.g. names
                        // {a, b} with list [c, b] returns true on the second entry.
                        while(iterator.hasNext()) {
                            String param = (String)iterator.next();
                            if (nameSet.contains(param)) {
                                result = true;
                                break;
                            }
                        }

                        return result;
                    } else {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
    }

    public static String replaceParams(String source, Map<String, String> params) {
        if (TextUtils.isEmpty(source)) {
            return source;
        } else if (params != null && !params.isEmpty()) {
            Iterator iterator = params.entrySet().iterator();

            // Each entry rewrites the output of the previous one, so with overlapping keys the
            // map's iteration order decides the result; null entries are skipped.
            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry)iterator.next();
                if (entry != null) {
                    source = replaceParam(source, (String)entry.getKey(), (String)entry.getValue());
                }
            }

            return source;
        } else {
            return source;
        }
    }

    public static String buildQuery(List<app2.Placeholder.Placeholder.Placeholder.Placeholder.server.http.AbstractAppInitializer> list) {
        StringBuffer query = new StringBuffer();
        if (list != null) {
            for (app2.Placeholder.Placeholder.Placeholder.Placeholder.server.http.AbstractAppInitializer param : list) {
                try {
                    // Pairs with a null value are left out entirely rather than encoded.
                    if (param.getSecond() == null){
                        continue;
                    }
                    query.append(URLEncoder.encode(param.getFirst(), HexDecryptUtils.decrypt(new byte[]{}, 3)));
                    query.append(HexDecryptUtils.decrypt(new byte[]{}, 128));
                    query.append(URLEncoder.encode(param.getSecond(), HexDecryptUtils.decrypt(new byte[]{}, 155)));
                    query.append(HexDecryptUtils.decrypt(new byte[]{}, 185));
                } catch (Exception exception) {
                    String errorMsg = Base64DecryptUtils.decrypt(new byte[]{}, 145)+exception.toString();
                    Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 169),errorMsg);
                    String em0 = HexDecryptUtils.decrypt(new byte[]{}, 109)+ param.toString();
                    Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 152),em0);
                    return null;
                }
            }
        }
        // Removes the single trailing character left by the separator appended after the last
        // pair. A null list, an empty list, or one whose values are all null gives an empty
        // string.
        if (query.length() > 0) {
            query.deleteCharAt(query.length() - 1);
        }

        return query.toString();
    }

}
