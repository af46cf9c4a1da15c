/*
 * Sends HTTP requests described by an HttpRequest over HttpURLConnection and wraps the outcome in
 * a BannerAdController. execute delegates to fetch, which calls openConnection to set headers,
 * method, body and timeouts, then follows at most one 301/302 redirect. A 200 response hands back
 * its possibly gzip-unwrapped body stream, another status gives a result with no stream, and any
 * exception gives null. Loading the class also replaces the process-wide default SSL socket
 * factory for every HttpsURLConnection.
 */
package app2.core.core.core.core.ads.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import adsdk.core.internal.common.base.util.Logger3;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.server.http.AbstractAppInitializer;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.server.http.BannerAdController;
import app2.ads.sdk.internal.core.common.io.IoUtils;
import app2.core.core.core.core.util.NetworkConfig;

/**
 * Performs {@link HttpRequest}s over {@link HttpURLConnection}.
 *
 */
public class AdData implements HttpExecutor {

    /**
     * Connect and read timeout used by {@link #execute(HttpRequest)}.
     */
    public static final int REQUEST_TIMEOUT = NetworkConfig.BASE_TIMEOUT * 3;

    static {
        try {
            // Runs once when the class loads; a failure here is only printed, so the platform
            // default factory stays in place.
            SSLContext sslContext = SSLContext.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 129));
            // Null arguments make the context use the installed default key managers, trust
            // managers and random source.
            sslContext.init(null, null, null);
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // This is a JVM-wide default, so it affects all later HttpsURLConnection instances in
            // the process, not just those opened here.
            HttpsURLConnection.setDefaultSSLSocketFactory(new SSLSocketFactory() {
                @Override
                public String[] getDefaultCipherSuites() {
                    return sslSocketFactory.getDefaultCipherSuites();
                }

                @Override
                public String[] getSupportedCipherSuites() {
                    return sslSocketFactory.getSupportedCipherSuites();
                }

                @Override
                public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
                    // Each createSocket overload delegates to the wrapped factory and then passes
                    // the socket through disableProtocols before returning it.
                    Socket socket = sslSocketFactory.createSocket(s, host, port, autoClose);
                    disableProtocols(socket);
                    return socket;
                }

                @Override
                public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
                    Socket socket = sslSocketFactory.createSocket(host, port);
                    disableProtocols(socket);
                    return socket;
                }

                @Override
                public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
                    Socket socket = sslSocketFactory.createSocket(host, port, localHost, localPort);
                    disableProtocols(socket);
                    return socket;
                }

                @Override
                public Socket createSocket(InetAddress host, int port) throws IOException {
                    Socket socket = sslSocketFactory.createSocket(host, port);
                    disableProtocols(socket);
                    return socket;
                }

                @Override
                public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
                    Socket socket = sslSocketFactory.createSocket(address, port, localAddress, localPort);
                    disableProtocols(socket);
                    return socket;
                }

                // Sets the enabled protocol list on SSL sockets to exactly the given array; plain
                // or null sockets are returned unchanged.
                public final Socket disableProtocols(Socket s) {
                    if (s != null && s instanceof SSLSocket) {
                        ((SSLSocket) s).setEnabledProtocols(new String[]{});
                    }
                    return s;
                }
            });
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the fixed REQUEST_TIMEOUT for both connect and read, so a base of 5000 would give 15000
     * ms each.
     */
    @Override
    public BannerAdController execute(HttpRequest request) {
        return fetch(request, REQUEST_TIMEOUT);
    }

    /**
     * Writes the request's parameters as a form-encoded body.
     */
    public final void writeBody(HttpURLConnection connection, HttpRequest httpRequest) {
        OutputStreamWriter writer = null;
        try {
            // Output is enabled even when there are no parameters, in which case nothing is
            // written.
            connection.setDoOutput(true);
            List<AbstractAppInitializer> keyValuePairs = httpRequest.f();
            if (keyValuePairs != null && keyValuePairs.size() > 0) {
                StringBuilder paramBody = new StringBuilder();
                for (int j = 0; j < keyValuePairs.size(); j++) {
                    AbstractAppInitializer pair = keyValuePairs.get(j);
                    // Null pairs and pairs whose key or value is empty are skipped entirely.
                    if (pair != null && !TextUtils.isEmpty(pair.getFirst()) &&
                            !TextUtils.isEmpty(pair.getSecond())) {
                        paramBody.append(URLEncoder.encode(pair.getFirst(), Base64DecryptUtils.decrypt(new byte[]{}, 199))).append(Base64DecryptUtils.decrypt(new byte[]{}, 151));
                        paramBody.append(URLEncoder.encode(pair.getSecond(), HexDecryptUtils.decrypt(new byte[]{}, 13))).append(HexDecryptUtils.decrypt(new byte[]{}, 22));
                    }
                }
                if (paramBody.length() > 0) {
                    // Removes the final character, the tail of what was appended after the last
                    // value.
                    paramBody = paramBody.deleteCharAt(paramBody.length() - 1);
                }
                writer = new OutputStreamWriter(connection.getOutputStream());
                writer.write(paramBody.toString());
                writer.flush();
            }
        } catch (Exception e) {
        } finally {
            // Runs on every path, so the writer is closed even after a failed write.
            IoUtils.closeQuietly(writer);
        }
    }

    /**
     * Opens the request, following a single 301/302 redirect.
     */
    public BannerAdController fetch(HttpRequest httpRequest, int timeout) {
        try {
            // The first attempt uses the request's own URL; only a redirect changes it.
            HttpURLConnection connection = openConnection(httpRequest.a(), httpRequest, timeout);
            int code = connection.getResponseCode();
            String message = connection.getResponseMessage();
            // Only one hop is followed: if the second response is also 301 or 302, it falls
            // through and is returned as a non-OK result.
            if (HttpURLConnection.HTTP_MOVED_PERM == code || HttpURLConnection.HTTP_MOVED_TEMP == code) {
                // The redirect target comes from a response header; the first connection is closed
                // before the new one is opened.
                String newUrl = connection.getHeaderField(Base64DecryptUtils.decrypt(new byte[]{}, 131));
                connection.disconnect();
                String logTag = HexDecryptUtils.decrypt(new byte[]{}, 182);
                String logInfo = Base64DecryptUtils.decrypt(new byte[]{}, 135) + code + HexDecryptUtils.decrypt(new byte[]{}, 197) + message + Base64DecryptUtils.decrypt(new byte[]{}, 206) + newUrl + HexDecryptUtils.decrypt(new byte[]{}, 25);
                Logger3.log(logTag, logInfo);
                // The same headers, method, body and timeout are reused for the redirected
                // request.
                connection = openConnection(newUrl, httpRequest, timeout);
                code = connection.getResponseCode();
                message = connection.getResponseMessage();
            }
            if (!TextUtils.isEmpty(message)) {
                Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 214),
                        Base64DecryptUtils.decrypt(new byte[]{}, 12) + code + Base64DecryptUtils.decrypt(new byte[]{}, 123) + message);
            } else {
                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 186),
                        HexDecryptUtils.decrypt(new byte[]{}, 176) + code);
            }
            // Any status other than 200, including 204 or other 2xx codes, yields a result with
            // length 0 and no stream.
            if (code != HttpURLConnection.HTTP_OK) {
                return new BannerAdController(code, message, 0L, null);
            }
            InputStream in = connection.getInputStream();
            // The encoding is lower-cased and searched for a marker; on a match, a new stream from
            // the connection is wrapped so the caller reads decompressed bytes.
            if (!TextUtils.isEmpty(connection.getContentEncoding())) {
                String encoding = connection.getContentEncoding().toLowerCase(Locale.getDefault());
                if (!TextUtils.isEmpty(encoding) && encoding.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 206)) >= 0) {
                    in = new GZIPInputStream(connection.getInputStream());
                }
            }
            // The caller owns the returned stream and connection; the length is the header value,
            // which may be -1 or may describe compressed bytes.
            return new BannerAdController(code, message, connection.getContentLength(), in);
        } catch (Exception e) {
            Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 94), Base64DecryptUtils.decrypt(new byte[]{}, 110), e);
        }
        // Reached only after an exception, so callers must handle a null result separately from a
        // non-OK one.
        return null;
    }

    /**
     * Header pairs are set as given without null checks, so a null entry in the header list throws
     * and fetch returns null.
     */
    public final HttpURLConnection openConnection(String url, HttpRequest httpRequest, int timeout) throws Exception {
        URL urlClient = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) urlClient.openConnection();
        List<AbstractAppInitializer> headers = httpRequest.b();
        if (headers != null) {
            for (AbstractAppInitializer header : headers) {
                connection.setRequestProperty(header.getFirst(), header.getSecond());
            }
        }
        // GET gets one method name and every other method value gets the other.
        connection.setRequestMethod(httpRequest.d() == HttpRequest.Method.GET ? HexDecryptUtils.decrypt(new byte[]{}, 87) : Base64DecryptUtils.decrypt(new byte[]{}, 9));
        if (httpRequest.d() == HttpRequest.Method.POST) {
            // The body is written here, before the timeouts below are applied and before connect
            // is called.
            writeBody(connection, httpRequest);
        }
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.connect();
        return connection;
    }

}
