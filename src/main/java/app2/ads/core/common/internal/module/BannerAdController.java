/*
 * Module initializer that, off the main thread, registers one broadcast receiver with an intent
 * filter holding two actions and one data scheme, using the application passed in.
 */
package app2.ads.core.common.internal.module;

import android.app.Application;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import adsdk.core.internal.common.base.install.AbstractAppInitializer;
import app2.core.sdk.ad.module.init.Placeholder;

public class BannerAdController implements Placeholder {
    public boolean registered;

    @Override
    public boolean runsOnMainThread() {
        return false;
    }

    @Override
    public void init(Application application) {
        // The registered flag makes any repeat init call on this instance return early, so the
        // receiver is not registered a second time.
        if (registered) return;
        registered = true;
        IntentFilter request = new IntentFilter();
        request.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 172));
        request.addAction(HexDecryptUtils.decrypt(new byte[]{}, 139));
        request.addDataScheme(Base64DecryptUtils.decrypt(new byte[]{}, 232));
        application.registerReceiver(new AbstractAppInitializer(), request);
    }
}
