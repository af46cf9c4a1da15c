// Plain stand-in for the OneTrack SDK's vendor OAID provider lookup (missing from the tree). It reads a device
// vendor's identifier provider, which a device without one (as here) lacks: no OAID.
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

public class OaidProviderHelper {

    public String getOaid(Context context) {
        return "";
    }
}
