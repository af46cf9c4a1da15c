package com.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.notice.router.Placeholder;

/**
 * The router's web screen (AbstractAppInitializer.startWebActivity): shows the page of the config
 * (app.notice.router.Placeholder) it is started with; Back closes it.
 */
public class WebActivity extends Activity {
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        Placeholder page = page();
        if (page == null || page.url == null) {
            finish();
            return;
        }
        webView.loadUrl(page.url);
    }

    /** The router puts the config under a key of its own: it is the extra of the config's type. */
    private Placeholder page() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof Placeholder) {
                    return (Placeholder) value;
                }
            }
        }
        return null;
    }
}
