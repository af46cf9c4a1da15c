/*
 * Handles broadcasts registered by ReceiverRegistrar: only two fixed action strings pass the
 * check, and for those it logs one of two labels through Logger2.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

public final class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 250))
            || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 124))) {

            // The label depends on a third comparison string; any action that passes the check but
            // differs from it gets the second label.
            String channel = action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 72))
                ? Base64DecryptUtils.decrypt(new byte[]{}, 209) : Base64DecryptUtils.decrypt(new byte[]{}, 164);

            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 52), channel);
        }
    }
}
