/*
 * Opens in-app web screens through one shared manager instance. openUrl hands off to
 * startWebActivity, which posts to the main thread and sends WebActivity a single Placeholder
 * extra holding the URL and an optional start message. openLink instead starts WebPageActivity
 * with three separate string extras, and only does so when the context is an Activity; otherwise
 * it logs an error that includes the URL.
 */
package app.notice.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talvavel.WebPageActivity;
import com.webview.WebActivity;

import app.ads.common.base.manager.BaseManager;
import app.cache.store.clock.util.MainThreadPoster;
import app.sdk.core.common.util.Logger2;

public class AbstractAppInitializer extends BaseManager {
    /**
     * Returns the instance that BaseManager.getInstance keeps for this class, cast back to this
     * type.
     */
    public static AbstractAppInitializer getInstance() {
        return (AbstractAppInitializer) BaseManager.getInstance(AbstractAppInitializer.class);
    }

    public void startWebActivity(final Context context, final String url, final String msg) {
        // The Intent is built and started inside the posted Runnable, so the captured context must
        // still be usable when the runnable runs.
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                Intent it = new Intent(context, WebActivity.class);
                Placeholder data = new Placeholder();
                data.url = url;
                data.startMessage = msg;
                // The extra key comes from HexDecryptUtils.decrypt, and the whole Placeholder is
                // passed as one Parcelable value.
                it.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 141), data);
                context.startActivity(it);
            }
        });
    }

    public void openLink(Context context, String url, String webTitle, String title) {
        // A context that is not an Activity is never started from here; the method only logs the
        // error and the link stays unopened.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, WebPageActivity.class);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 71), url);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 162), webTitle);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 249), title);
            context.startActivity(intent);
            return;
        }
        Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 97) + url);
    }

    public void openUrl(Context context, String url) {
        // Passing null leaves startMessage null in the Placeholder sent to WebActivity.
        startWebActivity(context, url, null);
    }
}
