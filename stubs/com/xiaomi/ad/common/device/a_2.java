package com.xiaomi.ad.common.device;

import android.content.Context;

/** Stand-in for the MiMo ad SDK's device-id source: a way to read one id from the device. */
public abstract class a_2 {
    public abstract String a(Context context);
}
