/*
 * Implements HttpResponse with one OkHttpClient per instance. post turns the address into an
 * HttpUrl, copies every map entry into a form body and enqueues the request without waiting. The
 * failure or the status code is then logged from OkHttp's callback thread.
 */
package app.util.bean.sdk.net.app;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.cache.store.clock.util.Logger2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The announcement popups' impression client: posts the map as a form to the address, off the main thread
 * (OkHttp's own dispatcher).
 */
public class ImpressionClient implements HttpResponse {
    private static final String TAG = "ImpressionClient";

    private final OkHttpClient client = new OkHttpClient();

    @Override
    public void post(Context context, String url, HashMap<String, String> params) {
        HttpUrl address = HttpUrl.parse(url);
        // HttpUrl.parse gives null for text that is not an http or https address, such as an empty
        // string; nothing is sent then.
        if (address == null) {
            Logger2.w(TAG, "not posted, no address: " + url);
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Each key and value is form-encoded, and the map's iteration order sets the field
            // order.
            form.add(param.getKey(), param.getValue());
        }
        // enqueue returns at once, so post never blocks its caller on the network.
        client.newCall(new Request.Builder().url(address).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.w(TAG, "post failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Logger2.i(TAG, "posted: " + response.code());
                // Closing the response frees its connection; the body is never read.
                response.close();
            }
        });
    }
}
