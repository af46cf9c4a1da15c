/*
 * Background-initialized module that registers a broadcast receiver for two actions, so that a
 * broadcast can turn debug mode on or off for both FeatureSwitch and the Mimo SDK. The receiver is
 * registered on the application context and is not unregistered here.
 */
package app2.core.sdk.ad.module.init;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.MimoSdk;

import app2.core.sdk.ad.module.util.FeatureSwitch;

@SuppressLint("LongLogTag")
public class BaseRequestTask implements Placeholder {
    /**
     * Guards against registering a second receiver when init is called again on this same
     * instance.
     */
    public boolean initialized = false;

    @Override
    public void init(Application application) {
        if (!initialized) {
            initialized = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 188));
            intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 247));
            application.registerReceiver(new StatusReceiver(), intentFilter);
        }
    }

    @Override
    public boolean runsOnMainThread() {
        return false;
    }

    public static final class StatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null context or intent leaves nothing to act on, so the broadcast is ignored.
            if (context == null || intent == null) {
                return;
            }

            String action = intent.getAction();
            String tag;
            String msg;
            // One action switches debug off and the other switches it on; both flags are set
            // together so they stay in step, and any other action returns before logging.
            if (TextUtils.equals(action, HexDecryptUtils.decrypt(new byte[]{}, 143))) {
                FeatureSwitch.setDebugMode(false);
                MimoSdk.setDebugOn(false);
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 0);
                msg = Base64DecryptUtils.decrypt(new byte[]{}, 69);
            } else if (TextUtils.equals(action, Base64DecryptUtils.decrypt(new byte[]{}, 203))) {
                FeatureSwitch.setDebugMode(true);
                MimoSdk.setDebugOn(true);
                tag = HexDecryptUtils.decrypt(new byte[]{}, 50);
                msg = Base64DecryptUtils.decrypt(new byte[]{}, 194);
            } else {
                return;
            }
            Log.e(tag, msg);
        }
    }
}
