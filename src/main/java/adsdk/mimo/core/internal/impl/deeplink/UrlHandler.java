/*
 * Contract for opening a URL, optionally tied to a package, reporting success.
 */
package adsdk.mimo.core.internal.impl.deeplink;

import android.content.Context;

public interface UrlHandler {
    boolean handle(Context context, String url, String packageName);
}
