package app2.ads.core.common.internal.module;

import android.app.Application;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app2.ads.core.common.internal.runtime.EventReceiver;

public class BannerAdController implements AdModule {
    public boolean registered;

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void adData(Application application) {
        if (registered) return;
        registered = true;
        IntentFilter request = new IntentFilter();
        request.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 172));
        request.addAction(HexDecryptUtils.decrypt(new byte[]{}, 139));
        request.addDataScheme(Base64DecryptUtils.decrypt(new byte[]{}, 232));
        application.registerReceiver(new EventReceiver(), request);
    }
}
