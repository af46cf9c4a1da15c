/*
 * Opens a URL or an installed package as an activity. handle parses the URL into an intent, clears
 * its explicit target and URI grant flags, and pins it to the given package when that package is
 * installed. launch then tries a resolved copy before the intent itself, and startIntent turns any
 * launch exception into false. The result is true only when startActivity returned without
 * throwing.
 */
package adsdk.mimo.core.internal.impl.deeplink;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.URISyntaxException;

import adsdk.core.internal.common.base.util.Logger3;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder;

public class DeepLinkHandler implements UrlHandler {

    @Override
    public boolean handle(Context context, String url, String packageName) {
        Intent intent = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                // A malformed URL is logged and leaves intent null, so only the package branch
                // below can still produce something to launch.
                intent = Intent.parseUri(url, 0);
                restrictParsedIntent(intent);
            } catch (URISyntaxException e) {
                Logger3.logException(HexDecryptUtils.decrypt(new byte[]{}, 185),
                        Base64DecryptUtils.decrypt(new byte[]{}, 216), e);
            }
        }

        // Target the given package when it is installed, launching it directly if no URL intent exists
        if (!TextUtils.isEmpty(packageName) && Placeholder.isPackageInstalled(context, packageName)) {
            if (intent == null) {
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            } else {
                intent.setPackage(packageName);
            }
        }

        if (intent != null) {
            // NEW_TASK is needed because the context may not be an activity, and starting an
            // activity from such a context requires it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return this.launch(context, intent);
        } else {
            return false;
        }
    }

    /**
     * Clears the explicit component, the selector and the four URI permission grant flags a parsed
     * URI can carry, so the launch goes through normal resolution without granting URI access.
     */
    private static void restrictParsedIntent(Intent intent) {
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
    }

    public boolean launch(Context context, Intent intent) {
        boolean started = false;
        if (context != null && intent != null) {
            // Try a resolved copy first, then fall back to the original intent
            if (TextUtils.isEmpty(intent.getPackage())) {
                Intent resolved = new Intent(intent);
                IntentResolver.resolvePackage(resolved, context);
                started = this.startIntent(resolved, context);
            }

            if (!started) {
                started = this.startIntent(intent, context);
            }

            return started;
        } else {
            Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 176),
                    Base64DecryptUtils.decrypt(new byte[]{}, 14));
            return false;
        }
    }

    /**
     * Any exception from startActivity, such as no matching activity, yields false instead of
     * propagating to the caller.
     */
    public final boolean startIntent(Intent intent, Context context) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
