package app.util.bean.sdk.net.app;

import android.content.Context;

import java.util.HashMap;

/**
 * Posts a form to a server address.
 */
public interface HttpResponse {
    void post(Context context, String url, HashMap<String, String> params);
}
