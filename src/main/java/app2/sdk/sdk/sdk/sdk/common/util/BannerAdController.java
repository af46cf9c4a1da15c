/*
 * Produces an MD5 hex digest of a canonical request string rather than a URL. The string is
 * decoded fixed text, the base URL and slot id, then the common parameters sorted by name and
 * encoded as name/value pairs, then matId. Sorting and de-duplication make the digest independent
 * of the order in which parameters arrive.
 */
package app2.sdk.sdk.sdk.sdk.common.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app2.Placeholder.Placeholder.Placeholder.Placeholder.server.http.AbstractAppInitializer;
import app2.sdk.sdk.sdk.sdk.common.ParamParser;

public final class BannerAdController {

    public static String buildUrl(String baseUrl, String slotId, List<AbstractAppInitializer> commParams, String matId) {
        StringBuilder builder = new StringBuilder();
        StringBuilder queryBuilder = new StringBuilder();
        if (commParams != null) {
            builder.append(HexDecryptUtils.decrypt(new byte[]{}, 176));
            builder.append(HexDecryptUtils.decrypt(new byte[]{}, 189));
            builder.append(baseUrl);
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 22));
            builder.append(slotId);
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 179));
            // commParamMap keeps the last parameter seen for each name, while commParamKey records
            // each name once before sorting.
            Map<String, AbstractAppInitializer> commParamMap = new HashMap();
            List<String> commParamKey = new ArrayList();
            Iterator iterator = commParams.iterator();

            while(true) {
                AbstractAppInitializer com;
                // The nested loops skip null entries and entries with an empty name. Once the
                // input is exhausted, the sorted keys are written and the digest is returned.
                do {
                    do {
                        if (!iterator.hasNext()) {
                            // Example: input (b,2), (a,1), (b,3) yields keys [b, a], sorted to [a,
                            // b], and written as a with 1 and b with 3.
                            Collections.sort(commParamKey);
                            iterator = commParamKey.iterator();

                            while(iterator.hasNext()) {
                                String key = (String)iterator.next();
                                if (queryBuilder.length() > 0) {
                                    queryBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 230));
                                }

                                // Uses the one-argument URLEncoder.encode, which encodes with the
                                // platform default charset.
                                queryBuilder.append(URLEncoder.encode(key));
                                queryBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 42));
                                queryBuilder.append(URLEncoder.encode(((AbstractAppInitializer)commParamMap.get(key)).getSecond()));
                            }

                            queryBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 183));
                            queryBuilder.append(matId);
                            builder.append(queryBuilder);
                            return ParamParser.md5Hex(builder.toString());
                        }

                        com = (AbstractAppInitializer)iterator.next();
                    } while(com == null);
                } while(TextUtils.isEmpty(com.getFirst()));

                String key = com.getFirst();
                if (!commParamMap.containsKey(key)) {
                    commParamKey.add(key);
                }

                commParamMap.put(key, com);
            }
        } else {
            // With no common parameter list, only the decoded prefix and matId are hashed; baseUrl
            // and slotId are left out.
            queryBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 183));
            queryBuilder.append(matId);
            builder.append(queryBuilder);
            return ParamParser.md5Hex(builder.toString());
        }
    }

}
