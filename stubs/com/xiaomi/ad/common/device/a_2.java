// Small working replacement for the MiMo ad SDK's device id source base (missing from the tree).
package com.xiaomi.ad.common.device;

import android.content.Context;

public abstract class a_2 {

    public abstract String a(Context context);
}
