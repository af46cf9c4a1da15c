package com.qq.e.comm.plugin.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * Small working replacement for the Tencent ad plugin's web view factory: makes a plain WebView.
 */
public class WebViewFactory {

    private final Context context;

    public WebViewFactory(Context context) {
        this.context = context;
    }

    public WebViewHolder create() {
        return new WebViewHolder(new WebView(context));
    }
}
