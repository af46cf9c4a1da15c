/*
 * Frame layout that shows ad HTML in a WebView it owns. The constructor builds the WebView with
 * JavaScript on, file access off and a transparent background. Each loadHtml call removes three
 * named script interfaces and attaches a new BannerAdController bridge built with the current
 * listener before loading the markup. Detaching from the window tears the WebView down and drops
 * it, so the listener must be set before loadHtml, and loadHtml must not run after detachment.
 */
package ad.web.view;

import android.graphics.Color;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import adsdk.core.internal.common.shared.template.controller.AbstractAppInitializer;
import adsdk.mimo.core.internal.impl.view.BannerAdController;

/**
 * 网页式广告
 */

public class HtmlAdView extends EventRecordFrameLayout {
    /**
     * Becomes null after onDetachedFromWindow and is not recreated.
     */
    public WebView webView;
    public AbstractAppInitializer.IntCallback templateAdListener;

    /**
     * Setting any client, even an empty one, keeps page navigation inside this WebView instead of
     * handing links to another app.
     */
    public android.webkit.WebViewClient webViewClient = new WebViewClient() {

    };


    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView(Context context) {
        // The application context keeps the WebView from holding on to an Activity.
        webView = new WebView(context.getApplicationContext());
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(webView, params);
    }

    public void loadHtml(String htmlBody) {
        // Null or empty markup leaves the current page and bridges untouched.
        if (TextUtils.isEmpty(htmlBody)) {
            return;
        }

        // Removing an interface name that was never added has no effect, so these removals are
        // harmless on the first load.
        webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 162));
        webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 30));
        webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 155));

        // A new bridge on each call receives the listener held at this moment; a later
        // setTemplateUIControllerAdListener does not reach it.
        BannerAdController webTemplateUiController = new BannerAdController(templateAdListener);
        webView.addJavascriptInterface(webTemplateUiController, Base64DecryptUtils.decrypt(new byte[]{}, 190));

        // A null base URL and null history URL are passed, along with the MIME type and encoding
        // arguments.
        webView.loadDataWithBaseURL(null, htmlBody, Base64DecryptUtils.decrypt(new byte[]{}, 4),
                HexDecryptUtils.decrypt(new byte[]{}, 4), null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaches the WebView from this layout before it is destroyed.
        this.removeAllViews();
        if (webView != null) {
            webView.stopLoading();
            webView.onPause();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            // Clearing the field makes a second detach skip cleanup.
            webView = null;
        }
    }

    public HtmlAdView(Context context) {
        super(context);
        // The WebView exists from construction, so loadHtml never sees it unset before detachment.
        initWebView(context);
    }

    public void setTemplateUIControllerAdListener(AbstractAppInitializer.IntCallback templateAdListener) {
        this.templateAdListener = templateAdListener;
    }
}
