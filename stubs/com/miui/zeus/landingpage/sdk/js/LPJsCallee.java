// Plain stand-in for the MiMo landing-page SDK's JavaScript callee of a landing page: a page's download request
// is handed on to the system download manager.
package com.miui.zeus.landingpage.sdk.js;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

public class LPJsCallee {
    protected final Context context;
    protected final WebView webView;

    public LPJsCallee(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void downloadStart(String url) {
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(Uri.parse(url)));
    }

    /** The page is gone; this stand-in holds nothing to release. */
    public void onDestroy() {
    }
}
