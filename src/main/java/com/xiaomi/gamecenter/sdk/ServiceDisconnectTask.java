/*
 * Disconnects the shared SDKConnection while holding MiCommplatform.serviceLock and logs before
 * and after. Holding the lock stops the disconnect from interleaving with any other code that
 * synchronizes on serviceLock.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ServiceDisconnectTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform commplatform;

    public ServiceDisconnectTask(MiCommplatform commplatform) {
        this.commplatform = commplatform;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 191, new Class[0], void.class).a) {
            return;
        }
        synchronized (MiCommplatform.serviceLock) {
            Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 23));
            SDKConnection.getInstance().disconnect();
            // This second log is written only if disconnect returns normally.
            Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 233));
        }
    }
}
