/*
 * A WebView that, once built, paints an opaque background, turns on JavaScript, DOM and database
 * storage and wide-viewport layout, and installs a client that logs failed main-frame loads. The
 * client hands URLs that match neither of two prefixes to an outside activity and keeps the rest
 * in this view. The stored context is read by that client through contextOf, and the stored
 * jsCallee is exposed to page script only while BaseRequestTask.hasAllowedSuffix accepts the
 * current address. The constructor runs attachContext, which runs configureWebView, and
 * releaseResources should be the last call because it destroys the view and clears the context.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import com.miui.zeus.landingpage.sdk.js.LPJsCallee;

import adsdk.core.internal.common.base.util.Logger3;
import app2.sdk.core.base.internal.util.BaseRequestTask;

public class AppWebView extends WebView {

    /**
     * Used only to start outside activities from the client; it is null after releaseResources.
     */
    public Context context;

    public AppWebView(Context context) {
        super(context);
        attachContext(context);
    }

    /**
     * The context is stored here, but the client reads it only later, when a URL is handed off.
     */
    public final void attachContext(Context context) {
        Logger3.logMessage(HexDecryptUtils.decrypt(new byte[0], 1),
                HexDecryptUtils.decrypt(new byte[0], 213));
        this.context = context;
        //设置背景颜色为白色
        setBackground(new ColorDrawable(0xFFFFFFFF));
        configureWebView();
    }

    public final void configureWebView() {
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setDomStorageEnabled(true);
        // Lets page audio and video start without a tap.
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        getSettings().setJavaScriptEnabled(true);
        //开启数据库存储API
        getSettings().setDatabaseEnabled(true);
        //设置WebView的编码
        getSettings().setDefaultTextEncodingName(Base64DecryptUtils.decrypt(new byte[0], 169));
        //是否自动下载图片
        getSettings().setBlockNetworkImage(false);
        getSettings().setAllowContentAccess(false);
        //是否允许访问文件系统
        getSettings().setAllowFileAccess(true);

        // An anonymous client that keeps a reference to this view, so it reaches the context
        // through contextOf.
        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // On API 23 and later the default three-argument callback forwards main-frame
                // errors here, so this check keeps a single failure from being logged twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // The template gets the failing URL first and the error code second.
                    String ex = String.format(HexDecryptUtils.decrypt(new byte[0], 160),
                            failingUrl,
                            errorCode);
                    Logger3.logError(HexDecryptUtils.decrypt(new byte[0], 41), ex);
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Failures of images, scripts and other subresources are ignored, and only the
                    // page itself is logged.
                    if (request.isForMainFrame()) {
                        String ex = String.format(Base64DecryptUtils.decrypt(new byte[0], 142),
                                request.getUrl().toString(),
                                error.getErrorCode());
                        Logger3.logError(HexDecryptUtils.decrypt(new byte[0], 178), ex);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Logger3.logFormatted(HexDecryptUtils.decrypt(new byte[0], 113), new Object[0]);
                // Both prefix tests must fail for a hand-off, so a URL that matches either prefix
                // stays in the view.
                if (!url.startsWith(HexDecryptUtils.decrypt(new byte[0], 58)) && !url.startsWith(HexDecryptUtils.decrypt(new byte[0], 235))) { //不匹配时交给外部 Activity 打开
                    String action = HexDecryptUtils.decrypt(new byte[0], 191);
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(action, uri);
                        // Needed because the stored context may not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        contextOf(AppWebView.this).startActivity(intent);
                    } catch (Exception e) {
                        Logger3.logException(HexDecryptUtils.decrypt(new byte[0], 45),
                                HexDecryptUtils.decrypt(new byte[0], 78),
                                e);
                    }
                    return true;
                }
                // Reuses the callee already stored, and returning false lets the view load the URL
                // itself.
                attachJsCallee(url, jsCallee); //页面留在本视图时按新地址重新校验 JS 接口
                return false;
            }
        });
    }

    /**
     * JS接口
     */
    public LPJsCallee jsCallee;

    /**
     * Always replaces the stored callee, even with null; a null callee or a rejected address
     * removes the interface under the same name it is added with.
     */
    public void attachJsCallee(String optional, LPJsCallee jsCallee) {
        this.jsCallee = jsCallee;
        // 仅在地址通过校验时注入 JS 接口
        if (jsCallee != null
                && BaseRequestTask.hasAllowedSuffix(optional)) {
            // An added interface becomes visible to script on the next page load, so calling this
            // before a navigation exposes it to the new page.
            addJavascriptInterface(this.jsCallee, Base64DecryptUtils.decrypt(new byte[0], 77));
        } else {
            removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[0], 77));
        }
    }

    /**释放资源*/
    public void releaseResources() {
        // The callee is told before the view is destroyed; afterwards contextOf returns null.
        if (jsCallee != null) {
            jsCallee.onDestroy();
        }
        destroy();
        context = null;
    }

    public static Context contextOf(AppWebView view) {
        return view.context;
    }
}
