// Plain stand-in for the MiMo ad SDK's web page screen (an ad's privacy, permission and landing pages).
// It shows the tree's landing-page web view (app.webview.AppWebView). The page's address and the ad's id come in
// extras under hidden keys, so the view stays empty and no JS callee is attached.
package com.miui.zeus.mimo.sdk.view;

import android.app.Activity;
import android.os.Bundle;

import app.webview.AppWebView;

public class WebViewActivity extends Activity {
    private AppWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new AppWebView(this);
        setContentView(webView);
    }

    @Override
    protected void onDestroy() {
        webView.releaseResources();
        super.onDestroy();
    }
}
