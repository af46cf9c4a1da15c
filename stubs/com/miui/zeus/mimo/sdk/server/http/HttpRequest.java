// Plain stand-in for the MiMo ad SDK's HTTP request description (url, method, headers, form parameters).
// The app's own copy of the SDK's executor (app2.core.core.core.core.ads.model.AdData) sends it.
package com.miui.zeus.mimo.sdk.server.http;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app2.Placeholder.Placeholder.Placeholder.Placeholder.server.http.AbstractAppInitializer;

public class HttpRequest {
    public enum Method { GET, POST }

    private final String url;
    private Method method = Method.GET;
    private final List<AbstractAppInitializer> headers = new ArrayList<>();
    private final List<AbstractAppInitializer> params = new ArrayList<>();

    private HttpRequest(String url) {
        this.url = url;
    }

    public static HttpRequest a(String url) {
        return new HttpRequest(url);
    }

    /** The url. */
    public String a() {
        return url;
    }

    /** The headers. */
    public List<AbstractAppInitializer> b() {
        return headers;
    }

    public HttpRequest b(String key, String value) {
        headers.add(new AbstractAppInitializer(key, value));
        return this;
    }

    /** The host, signed with the path and the parameters. */
    public String c() {
        return Uri.parse(url).getHost();
    }

    public Method d() {
        return method;
    }

    /** The path. */
    public String e() {
        return Uri.parse(url).getPath();
    }

    /** The form parameters. */
    public List<AbstractAppInitializer> f() {
        return params;
    }

    public HttpRequest setMethod(Method method) {
        this.method = method;
        return this;
    }

    public HttpRequest addParam(String key, String value) {
        params.add(new AbstractAppInitializer(key, value == null ? "" : value));
        return this;
    }

    @Override
    public String toString() {
        return method + " " + url;
    }
}
