/*
 * Sends HTTP requests through HttpURLConnection and returns the response body as a String, or null
 * when the request fails. postBytes writes a raw byte body with a set of headers built at call
 * time. get and post pass through request, which can turn a parameter map into a URL-encoded
 * query, optionally signed by signParams, and either append it to the URL or write it as the body.
 * checkRedirect probes a URL by following redirects by hand. Every connection here uses the same
 * timeouts, logs through Logger2, and closes its stream and connection in a finally block.
 */
package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.config2.ConfigManager;
import com.xiaomi.onetrack.config2.DigestUtils;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HttpUtils {
    /**
     * Tag passed to every Logger2 call in this class; unlike the other constants it is not final.
     */
    private static String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 3);

    private static final String RESPONSE_LOG_FORMAT = HexDecryptUtils.decrypt(new byte[]{}, 68);

    private static final String DEFAULT_TAG_SUFFIX = Base64DecryptUtils.decrypt(new byte[]{}, 232);

    private static final String ERROR_LOG_PREFIX = HexDecryptUtils.decrypt(new byte[]{}, 177);

    private static final String REDIRECT_LOG_PREFIX = HexDecryptUtils.decrypt(new byte[]{}, 208);

    /**
     * Both timeouts are in milliseconds (10 s to connect, 15 s to read) and apply to every
     * connection opened here, including each hop in checkRedirect.
     */
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;

    /**
     * Counts only the hops after the first request, so checkRedirect opens at most four
     * connections: the initial one plus three redirect targets.
     */
    private static final int MAX_REDIRECTS = 3;

    private static final String CONTENT_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 247);

    private static final String USER_AGENT = HexDecryptUtils.decrypt(new byte[]{}, 187);

    public static final String ENCODING_UTF8 = HexDecryptUtils.decrypt(new byte[]{}, 157);

    public static final String PARAM_SEPARATOR = HexDecryptUtils.decrypt(new byte[]{}, 253);

    public static final String HTTP_GET_METHOD = Base64DecryptUtils.decrypt(new byte[]{}, 237);

    public static final String HTTP_POST_METHOD = HexDecryptUtils.decrypt(new byte[]{}, 17);

    public static final String SIGN_KEY_NAME = HexDecryptUtils.decrypt(new byte[]{}, 58);

    /**
     * Private constructor, so the class is only used through its static methods.
     */
    private HttpUtils() {

    }

    /**
     * The first log reads data.length before the try block, so a null array throws
     * NullPointerException to the caller instead of returning null.
     */
    public static String postBytes(String url, byte[] data) throws IOException {
        Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 104) + url + Base64DecryptUtils.decrypt(new byte[]{}, 52) + data.length);
        HttpURLConnection connection = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            // A malformed URL raises MalformedURLException, an IOException, so it is caught below
            // and the method returns null.
            connection = (HttpURLConnection) new URL((url)).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 162));
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 172));
            // Takes index 1 of the ConfigManager values array as a header value and logs the same
            // value below.
            String appVersion = ConfigManager.getInstance().getValues()[1];
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 125), appVersion);
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 143), Long.toString(System.currentTimeMillis()));
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 119), NetworkUtils.getNetworkType(AppContext.getContext()).toString());
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 64), AppContext.getClientInfo());
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 137));
            Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 148) + appVersion);
            // Every request property must be set before getOutputStream, because HttpURLConnection
            // rejects header changes once it is connected.
            os = connection.getOutputStream();
            os.write(data, 0, data.length);
            os.flush();

            // getResponseCode sends the request; for status 400 and above, HttpURLConnection makes
            // getInputStream throw, so error responses end in the catch and yield null.
            int responseCode = connection.getResponseCode();
            is = connection.getInputStream();
            byte[] dataByteArray = IoUtils.readBytes(is);
            Logger2.debug(LOG_TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 68), url, responseCode));
            return new String(dataByteArray, Base64DecryptUtils.decrypt(new byte[]{}, 98));

        } catch (IOException e) {
            // The exception is logged but not rethrown, so callers see a null result rather than
            // the declared IOException.
            Logger2.error(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 33), url, e.getMessage()));
        } finally {
            // Streams close before the connection is released; any of the three may still be
            // unassigned if the failure happened before it was opened.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.disconnect(connection);
        }
        return null;
    }

    /**
     * Signing is on by default for this overload.
     */
    public static String post(String url, Map<String, String> parameters) throws IOException {
        return post(url, parameters, true);
    }

    public static String post(String url, Map<String, String> parameters, boolean needSign) throws IOException {
        return request(Base64DecryptUtils.decrypt(new byte[]{}, 77), url, parameters, needSign);
    }

    /**
     * Returns true for a null or empty URL without any network call. Otherwise the result reflects
     * the last status seen: false for 3xx or 5xx, true for any other status, and false on most
     * exceptions.
     */
    public static boolean checkRedirect(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 207));
            return true;
        }
        HttpURLConnection connection = null;
        boolean checkSuccess = true;
        String targetUrl = url;
        try {
            // Starting at 0 makes the first pass skip the redirect branch, since 0 / 100 is 0.
            int responseCode = 0;
            // 除第一次外的跳转次数
            int redirectTimes = 0;
            do {
                // Reaching the cap returns true even though the last status was a redirect.
                // Example: four 302 responses in a row leave redirectTimes at 3, so the fifth pass
                // breaks here with true.
                if (redirectTimes >= MAX_REDIRECTS) {
                    // 重定向次数超过3，跳出循环
                    Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 210));
                    checkSuccess = true;
                    break;
                }
                if (responseCode / 100 == 3) {
                    redirectTimes++;
                    // Reads the next target from a header of the previous hop's connection. If
                    // that header is missing, targetUrl becomes null and new URL throws, which the
                    // generic catch turns into false.
                    targetUrl = connection.getHeaderField(Base64DecryptUtils.decrypt(new byte[]{}, 2));
                    Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 39) + targetUrl);
                }
                connection = (HttpURLConnection) new URL(targetUrl).openConnection();
                // Redirects are followed by hand so that each hop's status code is visible and
                // counted.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 73));
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                responseCode = connection.getResponseCode();
                // 因为已经修改了targetUrl，所以此处应该打url目标地址
                Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 0) + targetUrl + HexDecryptUtils.decrypt(new byte[]{}, 60) + responseCode);
                // Trace for 302, then 301, then 200: three connections, redirectTimes ends at 2,
                // and the final 200 sets true.
                if (responseCode / 100 == 5 || responseCode / 100 == 3) {
                    checkSuccess = false;
                } else {
                    checkSuccess = true;
                }
            } while (responseCode / 100 == 3);
        } catch (ProtocolException e) {
            // ProtocolException is caught before the generic Exception handler; the result is true
            // only when its message contains a fixed marker string.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(HexDecryptUtils.decrypt(new byte[]{}, 141))) {
                Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 116));
                checkSuccess = true;
            } else {
                checkSuccess = false;
            }
        } catch (Exception e) {
            Logger2.error(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 168) + e.getMessage());
            checkSuccess = false;
        } finally {
            // Wrapped in its own try so a failure while disconnecting cannot change the returned
            // result.
            try {
                IoUtils.disconnect(connection);
            } catch (Exception e) {
                // ignore
            }
        }
        return checkSuccess;
    }

    public static String get(String url) throws IOException {
        // With no parameters, request leaves the URL unchanged and writes no body.
        return get(url, null, false);
    }

    public static String get(String url, Map<String, String> parameters) throws IOException {
        return get(url, parameters, true);
    }

    public static String get(String url, Map<String, String> parameters, boolean needSign) throws IOException {
        return request(Base64DecryptUtils.decrypt(new byte[]{}, 184), url, parameters, needSign);
    }

    /**
     * The parameters map is optional; when it is null, query stays null, so neither the URL suffix
     * nor the body branch applies. Any exception is logged with its stack trace and turned into a
     * null return.
     */
    private static String request(String method, String url, Map<String, String> parameters, boolean needSign) {
        HttpURLConnection connection = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            String query = null;
            if (parameters != null) {
                query = buildQuery(parameters, needSign);
            }

            // For the method string compared here, a non-null query is appended to the URL after a
            // separator string; otherwise the URL is used as given.
            String requestUrl = Base64DecryptUtils.decrypt(new byte[]{}, 78).equals(method) && query != null
                    ? url + Base64DecryptUtils.decrypt(new byte[]{}, 18) + query : url;
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            // If neither branch matches, the request method stays at HttpURLConnection's default,
            // GET.
            if (Base64DecryptUtils.decrypt(new byte[]{}, 203).equals(method)) {
                connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 155));
            } else if (Base64DecryptUtils.decrypt(new byte[]{}, 0).equals(method) && query != null) {
                connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 136));
                connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 97));
                connection.setDoOutput(true);
                // The body is exactly the encoded query bytes; setDoOutput and the headers above
                // are set before getOutputStream opens the connection.
                byte[] formBytes = query.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 22));
                os = connection.getOutputStream();
                os.write(formBytes, 0, formBytes.length);
                os.flush();
            }

            int responseCode = connection.getResponseCode();
            is = connection.getInputStream();
            byte[] dataByteArray = IoUtils.readBytes(is);
            Logger2.debug(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 124), url, responseCode));

            return new String(dataByteArray, Base64DecryptUtils.decrypt(new byte[]{}, 220));
        } catch (Exception e) {
            Logger2.error(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 175), e);
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.disconnect(connection);
        }
        return null;
    }

    /**
     * Pairs appear in the map's iteration order, unlike signParams, which sorts the keys. Null or
     * empty keys are dropped. A null value is replaced by a fixed string before encoding. If an
     * encoding is unsupported, the error is logged and the partial query built so far is returned.
     */
    private static String buildQuery(Map<String, String> parameters, boolean withSign) {
        StringBuilder queryBuilder = new StringBuilder();
        try {
            for (Map.Entry<String, String> pair : parameters.entrySet()) {
                if (TextUtils.isEmpty(pair.getKey())) {
                    // key is empty, ignore this pair
                    continue;
                }

                // Adds a separator only between pairs, so the query never starts with one.
                if (queryBuilder.length() > 0) {
                    queryBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 253));
                }
                queryBuilder.append(URLEncoder.encode(pair.getKey(), Base64DecryptUtils.decrypt(new byte[]{}, 1)))
                        .append(Base64DecryptUtils.decrypt(new byte[]{}, 225))
                        .append(URLEncoder.encode(pair.getValue() == null ? HexDecryptUtils.decrypt(new byte[]{}, 182) : pair.getValue(),
                                HexDecryptUtils.decrypt(new byte[]{}, 134)));
            }
            if (withSign) {
                String sign = signParams(parameters);
                // If every key was empty, the sign pair becomes the whole query, with no leading
                // separator.
                if (queryBuilder.length() > 0) {
                    queryBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 204));
                }
                queryBuilder.append(URLEncoder.encode(HexDecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 50)))
                        .append(Base64DecryptUtils.decrypt(new byte[]{}, 225))
                        .append(URLEncoder.encode(sign, Base64DecryptUtils.decrypt(new byte[]{}, 30)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 35));
        }
        return queryBuilder.toString();
    }

    /**
     * Sorts keys in String natural order, which is case-sensitive. It then joins each key and
     * value with no delimiter, skipping empty keys, and appends a fixed suffix before hashing to
     * hex. Example: {b=2, a=1} hashes "a1b2" plus the suffix. A null map hashes the suffix alone.
     */
    public static String signParams(Map<String, String> parameters) {
        StringBuilder paraSb = new StringBuilder();
        if (parameters != null) {
            List<String> args = new ArrayList<String>(parameters.keySet());
            Collections.sort(args);
            for (String arg : args) {
                if (TextUtils.isEmpty(arg)) {
                    continue;
                }
                paraSb.append(arg);
                // StringBuilder appends a null value as the four characters null.
                paraSb.append(parameters.get(arg));
            }
        }
        paraSb.append(Base64DecryptUtils.decrypt(new byte[]{}, 47));
        String sign = DigestUtils.digestStringToHex(paraSb.toString());
        return sign;
    }
}
