/*
 * Extends the landing-page JavaScript callee so that a download start also reports a copy of the
 * ad data stamped with the start time.
 */
package adsdk.mimo.core.internal.impl.view.js;

import android.content.Context;
import android.webkit.WebView;

import com.miui.zeus.landingpage.sdk.js.LPJsCallee;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import adsdk.mimo.core.internal.impl.event.AdEvent2;

public class AdDownloadCallee extends LPJsCallee {
    public BaseAdInfo adData;

    public AdDownloadCallee(Context context, WebView webView, BaseAdInfo data) {
        super(context, webView);
        adData = data;
    }

    @Override
    public void downloadStart(String url) {
        // The base behavior runs first. The report then uses a copy stamped with the current time
        // rather than adData itself; when adData is null, null is reported.
        super.downloadStart(url);
        BaseAdInfo data = cloneAdData(adData);
        if (data != null) {
            data.setDownloadStartTime(System.currentTimeMillis());
        }
        AdEvent2.getInstance().reportDownload(data);
    }

    /**
     * Returns null for null input; otherwise returns the object produced by cloneByJson.
     */
    public final BaseAdInfo cloneAdData(BaseAdInfo data) {
        if (data == null) {
            return null;
        }
        return data.cloneByJson();
    }
}
