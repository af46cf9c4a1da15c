/*
 * Bridges page JavaScript to a native callback: each JavascriptInterface method logs a message,
 * then forwards to the matching method of the listener given at construction.
 */
package adsdk.mimo.core.internal.impl.view;

import android.webkit.JavascriptInterface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import adsdk.core.internal.common.base.util.Logger3;
import adsdk.core.internal.common.shared.template.controller.AbstractAppInitializer;

public class BannerAdController {
    /**
     * Must be non-null, since every bridge method calls it without a check.
     */
    public final AbstractAppInitializer.IntCallback listener;

    public BannerAdController(AbstractAppInitializer.IntCallback listener) {
        this.listener = listener;
    }

    /**
     * Only methods marked JavascriptInterface are reachable from page script on API 17 and later.
     * These calls arrive on a WebView background thread, not the main thread.
     */
    @JavascriptInterface
    public void clickAppPermission() {
        Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 238),
                HexDecryptUtils.decrypt(new byte[]{}, 121));
        listener.onPermission();
    }

    @JavascriptInterface
    public void clickAppPrivacy() {
        Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 230),
                Base64DecryptUtils.decrypt(new byte[]{}, 75));
        listener.onPrivacy();
    }

    @JavascriptInterface
    public void onClick(String data) {
        Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 50),
                HexDecryptUtils.decrypt(new byte[]{}, 25));
        listener.onClick(data);
    }

    @JavascriptInterface
    public void onClose() {
        Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 163),
                HexDecryptUtils.decrypt(new byte[]{}, 59));
        listener.onClose();
    }
}
