/*
 * Shows a web page whose address arrives as an Intent extra, and reports a visibility state to the
 * VisibilityNotifier singleton. onCreate binds the WebView, reads the address, then configures and
 * loads it, or shows a language-dependent toast and finishes when there is no address. Page script
 * reaches a JsBridge object that sets the verified flag and pushes true or false to the notifier,
 * while onPause pushes false only while verified is still false. Link navigations are loaded in
 * place, with the bridge kept only while the target host matches the starting address.
 */
package com.app.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.app.mi.R;

import app.sdk.bridge.VisibilityNotifier;
import app.sdk.core.common.util.Logger2;

// 展示网页
public class WebViewActivity2 extends AppCompatActivity {
    /**
     * Used as the log tag in JsBridge.showDescription.
     */
    public String sourceTag = HexDecryptUtils.decrypt(new byte[]{}, 36);
    public String url;

    public WebView webView;
    // set by the page through JsBridge; onPause notifies false while it is unset
    public boolean verified = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview);
        // Must run before initWebView, which dereferences webView straight away.
        bindViews();

        // 获取当前的intent
        Intent intent = getIntent();
        // 从intent中获取传递的网址数据
        url = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 87));
        // initWebView reads url to choose between loading and finishing, so the extra must be read
        // first.
        initWebView();

        // Clearing the flag here means onPause reports false until the page calls the bridge with
        // the accepted value.
        verified = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!verified) {
            VisibilityNotifier.getInstance().notifyVisibility(false);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        // Every setting is applied before loadUrl below, so the first load already uses them.
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Registered before the first load so the page can call showDescription;
        // shouldOverrideUrlLoading later re-adds or removes the interface under the same name.
        webView.addJavascriptInterface(new JsBridge(), Base64DecryptUtils.decrypt(new byte[]{}, 250));
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // These two settings exist only from API 21 and API 26, hence the version checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }
        // finish() does not end this method, so the WebViewClient below is still installed even
        // when there is no address.
        if(url != null) {
            webView.loadUrl(url);
        } else {
            // The toast text depends on whether the device locale's language equals one configured
            // code, ignoring case.
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 160)))
                Toast.makeText(WebViewActivity2.this, HexDecryptUtils.decrypt(new byte[]{}, 125), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(WebViewActivity2.this, HexDecryptUtils.decrypt(new byte[]{}, 83), Toast.LENGTH_SHORT).show();
            finish();
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // After every finished page, one fixed string is passed to loadUrl on the same
                // view before the default handling runs.
                view.loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 133));
                super.onPageFinished(view, url);
            }

            // This override and the next two only delegate to the default WebViewClient behaviour.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // the bridge stays only on the host of the page the app opened
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebViewActivity2.this.url).getHost())) {
                    webview.addJavascriptInterface(new JsBridge(), Base64DecryptUtils.decrypt(new byte[]{}, 250));
                } else {
                    webview.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 250));
                }
                // The comparison uses the url field, the address from the Intent, not the page
                // being left; a link to another host drops the bridge and a later link back to the
                // first host restores it. Returning true tells the WebView not to handle this
                // navigation itself, since it is loaded here.
                webview.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Must run after setContentView, because the view is found in that layout.
     */
    public final void bindViews() {
        webView = findViewById(R.id.webview);
    }

    public final class JsBridge {
        @JavascriptInterface
        public void showDescription(String str) {
            // Logs the activity's starting address together with the string the page sent.
            Logger2.logInfo(sourceTag, HexDecryptUtils.decrypt(new byte[]{}, 216)
                    + url + HexDecryptUtils.decrypt(new byte[]{}, 41) + str);
            // Only an exact, case-sensitive match with one fixed value sets verified and reports
            // true; any other string clears verified and reports false, so a later mismatching
            // call undoes an earlier match.
            if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 20))) {
                verified = true;
                VisibilityNotifier.getInstance().notifyVisibility(true);
            } else {
                verified = false;
                VisibilityNotifier.getInstance().notifyVisibility(false);
            }

        }
    }
}
