package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

/** Stand-in for the real-name check's answer: stores it and releases the waiting listener. */
public class VerifyCallback implements VerifyID.Callback {
    private final VerifyIdAntiStateListener listener;
    private final boolean[] result;
    private final CountDownLatch latch;

    public VerifyCallback(VerifyIdAntiStateListener listener, boolean[] result, CountDownLatch latch) {
        this.listener = listener;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void onResult(boolean verified) {
        result[0] = verified;
        latch.countDown();
    }
}
