package com.xiaomi.gamecenter.sdk;

import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;

/** Stand-in for the login screen's answer: fills the hand-over and wakes the waiting LoginRunnable. */
public class LoginCallback implements ActionTransfor.Callback {
    private final LoginRunnable runnable;
    private final ActionTransfor.DataAction action;
    private final byte[] lock;

    public LoginCallback(LoginRunnable runnable, ActionTransfor.DataAction action, byte[] lock) {
        this.runnable = runnable;
        this.action = action;
        this.lock = lock;
    }

    @Override
    public void onResult(int resultCode, Bundle extras) {
        synchronized (lock) {
            action.resultCode = resultCode;
            if (extras != null) {
                action.extras.putAll(extras);
            }
            lock.notifyAll();
        }
    }
}
