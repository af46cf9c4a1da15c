/*
 * Forwards the host activity's lifecycle callbacks into a LifecycleRegistry, so observers of
 * getLifecycle follow the activity's states, and also into ActivityHooks. onCreate starts request
 * task 4 and attaches the activity to DeepLinkConfig. onResume and onNewIntent pass an intent to
 * handleDeepLink, which gathers extras and query parameters into a map for SdkBridge. A back press
 * goes to SdkBridge's exit flow, and gaining window focus shows consent unless the bridge's
 * hide-ad flag is 1.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Set;

import app.sdk.ads.control.AdController;
import app.sdk.util.common.logging.Logger2;
import app.sdk.util.core.config.DeepLinkConfig;
import app.sdk.util.core.lifecycle.ActivityHooks;
import app.sdk.util.core.lifecycle.RequestTaskStarter;

public class BaseRequestTask {
    /**
     * Built in the constructor with the provider as owner. It receives events only from onCreate,
     * onStart, onResume, onPause, onStop and onDestroy.
     */
    public LifecycleRegistry registry;

    public BaseRequestTask(LifecycleOwner provider) {
        registry = new LifecycleRegistry(provider);
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        ActivityHooks.onPause(activity);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    // Collects intent extras and URI query parameters as deep link parameters.
    public final void handleDeepLink(Intent intent) {
        if (intent == null) {
            return;
        }
        // Only explicit intents whose component class name contains the configured activity name
        // are read. Intents with no component are skipped.
        final ComponentName component = intent.getComponent();
        if (component != null && component.getClassName().contains(DeepLinkConfig.get().getActivityName())) {
            Bundle extras = intent.getExtras();
            // Returning here also skips the URI query parameters. A deep link that carries only a
            // data URI therefore yields nothing.
            if (extras == null)
                return;
            HashMap<String, String> params = new HashMap<>();
            final Set<String> keys = extras.keySet();
            for (String key : keys) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 0) + key + HexDecryptUtils.decrypt(new byte[]{}, 112) + extras.get(key));

                final Object o = extras.get(key);

                // Null-valued extras are dropped. String, Long, Integer and Boolean values use
                // their typed getters, and anything else goes through String.valueOf, so a Long 42
                // becomes "42".
                if (o != null) {
                    if (o instanceof String) {
                        params.put(key, extras.getString(key));
                    } else if (o instanceof Long) {
                        params.put(key, String.valueOf(extras.getLong(key)));
                    } else if (o instanceof Integer) {
                        params.put(key, String.valueOf(extras.getInt(key)));
                    } else if (o instanceof Boolean) {
                        params.put(key, String.valueOf(extras.getBoolean(key)));
                    } else {
                        params.put(key, String.valueOf(extras.get(key)));
                    }
                }
            }
            Uri data = intent.getData();
            if (data != null) {
                Set<String> names = data.getQueryParameterNames();
                for (String name : names) {
                    String value = data.getQueryParameter(name);
                    // Query parameters are written after the extras, so a query name equal to an
                    // extra key overwrites it. For a repeated name, getQueryParameter gives its
                    // first value.
                    params.put(name, value);
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 28) + name + HexDecryptUtils.decrypt(new byte[]{}, 204) + value);
                }
            }
            // When nothing was collected, SdkBridge is not called at all.
            if (params.size() > 0) {
                SdkBridge.getInstance().setDeeplinkParams(params);
            }
        }
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        ActivityHooks.onResume(activity);
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 85));
        // The activity's stored intent is re-read on every resume, so the same parameters are
        // collected again each time it returns to the foreground.
        handleDeepLink(activity.getIntent());
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ActivityHooks.onNewIntent(activity, intent);
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 89) + intent);
        // The new intent is parsed here directly. Activity.getIntent keeps returning the old
        // intent unless the activity calls setIntent, so onResume reads the old one.
        handleDeepLink(intent);
    }

    public void onCreate(Bundle bundle, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        ActivityHooks.onCreate(activity);
        RequestTaskStarter.start(4);
        DeepLinkConfig.get().attach(activity);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 209));
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ActivityHooks.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    // Back asks the game's exit flow.
    public void onBackPressed() {
        SdkBridge.getInstance().openExitGame();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        final int hideAdFlag = SdkBridge.getInstance().getHideAdFlag();
        // Runs on every focus gain while the flag is not 1, so consent can be requested many times
        // in one session.
        if (hasFocus && hideAdFlag != 1) {
            AdController.getManager().showConsent();
        }
    }
}
