// Small working replacement for the OneTrack SDK's receiver registration task (missing from the tree).
package com.xiaomi.onetrack.core;

import android.content.Context;

public class ConfigDao implements Runnable {
    public final ReceiverRegistrar registrar;
    public final Context context;

    public ConfigDao(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.register(context);
    }
}
