/*
 * Builds and parses one ad request on top of the BaseRequestTask base. load stores the request
 * model and calls the base load with the app key and a null third argument. buildRequest posts the
 * request's text plus app, device and package info to the url of the environment from
 * callbacks.AdEvent2.create(). parse turns the response body into an AdResponse.
 */
package app2.ads.sdk.core.impl.loader.net;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import adsdk.core.internal.common.base.util.AppContext;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.AdResponse;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.Placeholder;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.server.http.BaseRequestTask;
import app2.lib.core.internal.common.utils.clientinfo.BannerAdController;

/**
 * The ad request task: posts the request and the client's app, device and package info to the ad server
 * (the environment that callbacks.AdEvent2.create() picks) and parses the answer into an AdResponse.
 */
public class AdEvent2 extends BaseRequestTask<AdResponse> {
    /**
     * Set by load and read by buildRequest. If buildRequest runs before load, request.toString()
     * fails on null.
     */
    public Placeholder request;

    public AdEvent2() {
        super(AdEvent2.class.getSimpleName());
    }

    /**
     * Returns a fresh task on each call, and each task keeps its own request field.
     */
    public static AdEvent2 completer() {
        return new AdEvent2();
    }

    public app2.Placeholder.Placeholder.Placeholder.Placeholder.server.http.AdEvent2<AdResponse> load(Context context, Placeholder request) {
        this.request = request;
        return load(context, AppContext.getAppKey(), null);
    }

    @Override
    public String getTag() {
        return "AdRequest";
    }

    @Override
    public HttpRequest buildRequest() {
        Context context = AppContext.getContext();
        // create() is called on every build, so the address follows whatever environment it picks
        // at that moment. String.valueOf turns a null info object into the text "null" instead of
        // throwing.
        return HttpRequest.a(app2.Placeholder.Placeholder.Placeholder.Placeholder.callbacks.AdEvent2.create().url)
                .setMethod(HttpRequest.Method.POST)
                .addParam("request", request.toString())
                .addParam("app", String.valueOf(BannerAdController.buildAppInfo(context)))
                .addParam("device", String.valueOf(BannerAdController.buildDeviceInfo(context)))
                .addParam("package", String.valueOf(BannerAdController.buildPackageInfo(context)));
    }

    @Override
    public AdResponse parse(String body) {
        try {
            return AdResponse.create(body);
        } catch (Exception e) {
            // Any parse error yields null, so callers must treat null as a failed response.
            return null;
        }
    }
}
