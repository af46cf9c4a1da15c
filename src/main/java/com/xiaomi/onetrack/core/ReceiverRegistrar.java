/*
 * Keeps a single ReceiverRegistrar, whose constructor posts a ConfigDao task holding the
 * application context to LoggingHandlerThread, and registers the shared static ActionReceiver for
 * two fixed actions. initialize and register are independent: registering does not require that
 * initialize ran first.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.storage.LoggingHandlerThread;

public class ReceiverRegistrar {
    private static final String tag = HexDecryptUtils.decrypt(new byte[]{}, 79);
    private static ReceiverRegistrar instance;
    private static BroadcastReceiver receiver = new ActionReceiver();

    private ReceiverRegistrar(Context context) {
        final Context ctx = context.getApplicationContext();
        LoggingHandlerThread.post(new ConfigDao(this, ctx));
    }

    public static void initialize(Context context) {
        // Only the first call builds the instance and posts the task; later calls and their
        // contexts are ignored.
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerActions(context);
    }

    private static void registerActions(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 4));
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 13));
        context.registerReceiver(receiver, filter);
    }
}
