/*
 * Lets a back-key press walk back through a web view's page history before the system sees it. On
 * a back key-down, if history back is disabled for the web view, it sends an event to the web view
 * and consumes the press. Otherwise it asks the history manager for a URL and loads it. If that
 * URL is empty, it falls back to the inner web view's own back stack. Returning false leaves the
 * press to the view's default handling.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class BackKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkWebView webView;

    public BackKeyListener(SdkWebView view) {
        this.webView = view;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Lets a hot patch take over this method
        PatchProxyResult result = PatchProxy.a(new Object[]{view, new Integer(keyCode), event}, this, changeQuickRedirect, false, 2019, new Class[]{View.class, int.class, KeyEvent.class}, boolean.class);
        if (result.a) {
            return (Boolean) result.b;
        }

        // Action 0 is KeyEvent.ACTION_DOWN and key code 4 is KEYCODE_BACK, so only the down half
        // of a back press is handled and the matching key-up returns false.
        if (event.getAction() == 0 && keyCode == 4) {
            if (!SdkWebView.isHistoryBackEnabled(this.webView)) {
                com.xiaomi.gamecenter.sdk.log.Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 54));
                // Consumes the press without navigating, so the web view decides what back means.
                this.webView.sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 18));
                return true;
            } else {
                com.xiaomi.gamecenter.sdk.log.Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 7));
                com.xiaomi.gamecenter.sdk.log.Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 76));
                String historyUrl = this.webView.historyManager.gobackHistory();
                com.xiaomi.gamecenter.sdk.log.Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 5) + historyUrl);
                // An empty or null URL from the history manager means it has nowhere to go, so the
                // inner WebView's own history is tried next.
                if (!TextUtils.isEmpty(historyUrl)) {
                    this.webView.loadUrl(historyUrl);
                    return true;
                } else {
                    // If the inner WebView cannot go back either, control falls through to return
                    // false.
                    if (this.webView.getWebView().canGoBack()) {
                        this.webView.getWebView().goBack();
                        return true;
                    }
                }
            }
        }

        // False means the key was not consumed, so the event keeps propagating.
        return false;
    }
}
