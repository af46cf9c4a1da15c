package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;
import com.qq.sdk.comm.plugin.util.NetworkUtils;
import com.qq.sdk.comm.plugin.util.ThreadPools;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small working replacement for the Tencent ad plugin's network layer: sends a request with
 * HttpURLConnection on a worker thread (one for high priority, one for low), follows redirects through the
 * plugin's own NetworkUtils.openWithRedirects, and answers the callback with the status code or the error.
 */
public class NetworkManager {

    private static final NetworkManager INSTANCE = new NetworkManager();
    private static final int TIMEOUT_MS = 10000;

    private final ExecutorService high = Executors.newSingleThreadExecutor(ThreadPools.DAEMON);
    private final ExecutorService low = Executors.newSingleThreadExecutor(ThreadPools.DAEMON);

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public void submit(final Request request, RequestTask.Priority priority, final RequestCallback callback) {
        (priority == RequestTask.Priority.High ? high : low).execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    connection.setInstanceFollowRedirects(false);
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.setRequestMethod(request.getMethod().name());
                    for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                        connection.addRequestProperty(header.getKey(), header.getValue());
                    }
                    if (request.getBody() != null) {
                        connection.setDoOutput(true);
                        OutputStream out = connection.getOutputStream();
                        out.write(request.getBody());
                        out.close();
                    }
                    connection = NetworkUtils.openWithRedirects(connection);
                    int status = connection.getResponseCode();
                    if (callback != null) {
                        callback.onResponse(request, new Response(status));
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
