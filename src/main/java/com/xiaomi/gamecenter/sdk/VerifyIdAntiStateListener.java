/*
 * Answers isVerified synchronously. It starts VerifyID.verify with a VerifyCallback, then blocks
 * on a CountDownLatch of count one until the callback releases it. The one-element array is how
 * the callback hands back its result, since a local boolean could not be changed from inside
 * another object.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.AppAntiStateChangeListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

public class VerifyIdAntiStateListener implements AppAntiStateChangeListener.AntiStateChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform commplatform;

    public VerifyIdAntiStateListener(MiCommplatform commplatform) {
        this.commplatform = commplatform;
    }

    @Override
    public boolean isVerified() {
        PatchProxyResult patchResult = PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 194, new Class[0],
                boolean.class);
        if (patchResult.a) {
            // When the PatchProxy result reports true, its second value is unboxed and returned,
            // and no verification runs.
            return (Boolean) patchResult.b;
        }
        // Starts as false, so the answer is false unless the callback writes true.
        final boolean[] vrfResult = {false};
        final CountDownLatch latch = new CountDownLatch(1);
        VerifyID.verify(MiCommplatform.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 253), 404, new VerifyCallback(this, vrfResult, latch));
        // Wait until the callback has stored the result and released the latch
        try {
            // await has no timeout, so the calling thread stays blocked until the callback counts
            // the latch down.
            latch.await();
        } catch (InterruptedException e) {
        }
        // An interrupt ends the wait early, and then the method returns whatever the array holds,
        // false if the callback has not written yet; the thread's interrupt status is not
        // restored.
        return vrfResult[0];
    }
}
