package com.qq.e.comm.plugin.webview;

import android.webkit.WebView;

/**
 * Small working replacement for the Tencent ad plugin's web view holder: a WebView whose user agent is read.
 */
public class WebViewHolder {

    private final WebView webView;

    WebViewHolder(WebView webView) {
        this.webView = webView;
    }

    public String getUserAgent() {
        return webView.getSettings().getUserAgentString();
    }

    public void destroy() {
        webView.destroy();
    }
}
