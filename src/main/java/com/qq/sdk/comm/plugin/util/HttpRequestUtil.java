/*
 * Sends GET requests through NetworkManager without waiting for a result. The shorter overloads
 * fill in defaults (high priority, no headers, no callback) and all end in the four-argument form.
 * That form drops empty URLs, adds any headers to a BasicRequest, logs the formatted request, and
 * submits it at High or Low priority. If no callback is given, a callback that only logs the
 * outcome is used.
 */
package com.qq.sdk.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.net.NetworkManager;
import com.qq.e.comm.plugin.net.RequestCallback;
import com.qq.e.comm.plugin.net.RequestTask;
import com.qq.e.comm.plugin.net.http.BasicRequest;
import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;

import java.util.Map;

/**
 * 封装Get请求发送工具类
 *
 */
public class HttpRequestUtil {

    /**
     * 高优先级
     *
     * @param url getURL
     */
    public static void sendGetRequest(final String url) {
        // Overloads without isPriority default to High priority.
        sendGetRequest(url, true, null);
    }

    /**
     * 发送Get请求
     *
     * @param url        getURL
     * @param isPriority true=高，false=低
     */
    public static void sendGetRequest(final String url, boolean isPriority) {
        sendGetRequest(url, isPriority, null);
    }

    /**
     * 发送Get请求
     *
     * @param url        getURL
     * @param isPriority true=高，false=低
     * @param listener   回调 可为null
     */
    public static void sendGetRequest(final String url, boolean isPriority,
                                      RequestCallback listener) {
        sendGetRequest(url, isPriority, null, listener);
    }

    /**
     * 发送Get请求
     *
     * @param url        getURL
     * @param isPriority true=高，false=低
     * @param headers    http header
     * @param listener   回调 可为null
     */
    public static void sendGetRequest(final String url, boolean isPriority,
                                      Map<String, String> headers, RequestCallback listener) {
        // A null or empty url is only logged. Nothing is submitted and the listener is never
        // called.
        if (TextUtils.isEmpty(url)) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 177), new Object[0]);
            return;
        }
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 121) + url, new Object[0]);
        Request request = new BasicRequest(url, Request.Method.GET,
                null);
        if (headers != null) {
            // Each map entry goes to addHeader in the map's iteration order.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        // Despite its name, response holds the formatted request text and is used only for this
        // log line.
        String response = Logger2.formatRequest(request);
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 227), response);
        NetworkManager.getInstance().submit(
                request,
                isPriority ? RequestTask.Priority.High : RequestTask.Priority.Low,
                listener == null ? new RequestCallback() {

                    @Override
                    public void onResponse(Request request, Response response) {
                        // Assumes a non-null response, since getStatusCode is called on it
                        // directly.
                        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 216) + url
                                + Base64DecryptUtils.decrypt(new byte[]{}, 152)
                                + response.getStatusCode(), new Object[0]);
                    }

                    @Override
                    public void onError(Exception e) {
                        // A null exception message is concatenated as the text "null".
                        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 199) + url
                                + Base64DecryptUtils.decrypt(new byte[]{}, 32)
                                + e.getMessage());
                    }
                } : listener);

    }
}
