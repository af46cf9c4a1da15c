package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.Deque;

/** Plain stand-in for the game-center SDK's web page view: a WebView with its own page history. */
public class SdkWebView extends FrameLayout {
    public final HistoryManager historyManager = new HistoryManager();
    private final WebView webView;

    public SdkWebView(Context context) {
        super(context);
        webView = new WebView(context);
        addView(webView);
        setOnKeyListener(new BackKeyListener(this));
    }

    public static boolean isHistoryBackEnabled(SdkWebView view) {
        return view.historyManager.pages.size() > 1;
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        historyManager.pages.push(url);
        webView.loadUrl(url);
    }

    public void sendEvent(String event) {
        webView.evaluateJavascript("javascript:" + event, null);
    }

    public static class HistoryManager {
        final Deque<String> pages = new ArrayDeque<>();

        /** Drops the current page and gives the one before it (null when there is none). */
        public String gobackHistory() {
            pages.poll();
            return pages.poll();
        }
    }
}
