/*
 * Runs one server request from start to finish. execute stores the keys, has the subclass build
 * the request, adds an app-info header and, when both keys are set, a key header and a signature
 * header, then sends the request through an HttpExecutor. handleResponse reads and parses the body
 * and grades it with four ordered checks: empty body, unparseable body, server failure, then
 * invalid content. Any Exception along the way is logged and returned as an EXCEPTION failure
 * instead of being thrown.
 */
package app2.Placeholder.Placeholder.Placeholder.Placeholder.server.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import org.json.JSONObject;

import adsdk.core.internal.common.base.util.Logger3;
import app2.ads.sdk.internal.core.common.io.IoUtils;
import app2.core.core.core.core.ads.model.AdData;
import app2.core.core.core.core.ads.model.AppConfig2;
import app2.core.core.core.core.ads.model.HttpExecutor;
import app2.lib.core.internal.common.utils.AppInfoSource;

/**
 * 向服务器请求的基类，每个请求对应一个子类，写出这些步骤的框架
 * 用了模板方法，子类实现buildRequest、parse和getTag，视情况重写onResponse
 *
 * @param <T> 解析后的响应类型
 */
public abstract class BaseRequestTask<T extends AppConfig2> {

    /**
     * Written by execute at the start of every call and read by addHeaders, so they hold the keys
     * of the most recent execute.
     */
    public String appKey;
    public String signKey;

    public final String name;

    public BaseRequestTask(String name) {
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 143));
        }
        this.name = name;
        System.currentTimeMillis();
    }

    public abstract String getTag();

    /**
     * Log tag built from the subclass tag plus two fixed suffixes; every log call in this class
     * uses it.
     */
    public final String tag() {
        return this.getTag() + Base64DecryptUtils.decrypt(new byte[]{}, 231) + Base64DecryptUtils.decrypt(new byte[]{}, 118);
    }

    /**
     * 由子类实现
     */
    public abstract HttpRequest buildRequest();

    /**
     * 收到响应后回调，参数为响应和请求开始时间
     */
    public void onResponse(BannerAdController response, long startTime) {
    }

    /**
     * A null return means the body could not be parsed, and handleResponse maps it to
     * INVALID_RESPONSE.
     */
    public abstract T parse(String body);

    public final String getAppInfo() {
        return AppInfoSource.getSourceName();
    }

    /**
     * Returns the same request with one header holding the app source name; a null request passes
     * through as null.
     */
    public final HttpRequest addAppHeader(HttpRequest request) {
        if (request == null) return null;

        String info = getAppInfo();

        request.b(Base64DecryptUtils.decrypt(new byte[]{}, 15), info);

        return request;
    }

    // 设置请求头并附加签名
    public final void addHeaders(HttpRequest request) {
        if (request == null) {
            Logger3.warn(this.tag(), HexDecryptUtils.decrypt(new byte[]{}, 1));
            return;
        }
        // Signing needs both keys; if either is null or empty, neither header is added and only a
        // warning is logged.
        if (!TextUtils.isEmpty(this.appKey) && !TextUtils.isEmpty(this.signKey)) {
            String msg = this.appKey;
            request.b(Base64DecryptUtils.decrypt(new byte[]{}, 25), msg);
            // The signature is derived from three values read from the request together with
            // signKey.
            String signature = app2.sdk.sdk.sdk.sdk.common.util.BannerAdController.buildUrl(request.c(), request.e(), request.f(), this.signKey);
            request.b(Base64DecryptUtils.decrypt(new byte[]{}, 226), signature);
        } else {
            Logger3.warn(this.tag(), HexDecryptUtils.decrypt(new byte[]{}, 180));
        }
    }

    public final String readBody(BannerAdController response) {
        // A null response, null stream or null read yields null; bytes are decoded with the
        // platform default charset and the whole body is logged.
        if (response != null && response.getStream() != null) {
            byte[] bytes = IoUtils.readBytes(response.getStream());
            if (bytes != null) {
                String body = new String(bytes);
                Logger3.info(this.tag(), String.format(Base64DecryptUtils.decrypt(new byte[]{}, 103), body));
                return body;
            }
        }

        return null;
    }

    public final AdEvent2<T> handleResponse(BannerAdController response) {
        String body = this.readBody(response);
        // The first failing check wins; a body that parses to a T whose isSuccess is false returns
        // partial with SERVER even if isValid would also fail.
        if (TextUtils.isEmpty(body)) {
            Logger3.warn(this.tag(), Base64DecryptUtils.decrypt(new byte[]{}, 74));
            return AdEvent2.failure(Error.NULL_RESPONSE);
        }

        T parsed = this.parse(body);
        if (parsed == null) {
            Logger3.warn(this.tag(), Base64DecryptUtils.decrypt(new byte[]{}, 135));
            return AdEvent2.failure(Error.INVALID_RESPONSE);
        }

        if (!parsed.isSuccess()) {
            Logger3.warn(this.tag(), Base64DecryptUtils.decrypt(new byte[]{}, 233) + parsed.getMessage());
            // Server and no-content failures still return the parsed object, so callers can read
            // its message or fields.
            return AdEvent2.partial(parsed, Error.SERVER);
        }

        if (!parsed.isValid()) {
            Logger3.warn(this.tag(), Base64DecryptUtils.decrypt(new byte[]{}, 162));
            return AdEvent2.partial(parsed, Error.NO_CONTENT);
        }

        return AdEvent2.success(parsed);
    }

    public final AdEvent2<T> execute(HttpExecutor executor, Context context, String appKey, String signKey) {
        try {
            this.appKey = appKey;
            this.signKey = signKey;
            // If buildRequest returns null, addHeaders only warns, then request.toString throws a
            // NullPointerException that the catch turns into an EXCEPTION failure.
            HttpRequest request = this.addAppHeader(this.buildRequest());

            this.addHeaders(request);

            Logger3.info(this.tag(), Base64DecryptUtils.decrypt(new byte[]{}, 224) + request.toString());
            long startTime = System.currentTimeMillis();
            BannerAdController response = executor.execute(request);

            // onResponse runs before handleResponse, while the body stream is still unread.
            this.onResponse(response, startTime);
            return this.handleResponse(response);
        } catch (Exception e) {
            Logger3.error(this.tag(), Base64DecryptUtils.decrypt(new byte[]{}, 192), e);
            return AdEvent2.failure(Error.EXCEPTION);
        }
    }


    /**
     * Delegates with a null JSON object; both overloads send through a new AdData as the executor.
     */
    public final AdEvent2<T> load(Context context, String appKey, String signKey) {
        return load(context, appKey, signKey, null);
    }

    public final AdEvent2<T> load(Context context, String appKey, String signKey, JSONObject jsonObject) {
        return execute(new AdData(), context, appKey, signKey);
    }
}
