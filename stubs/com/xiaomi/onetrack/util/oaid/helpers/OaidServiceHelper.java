// Plain stand-in for the OneTrack SDK's vendor OAID service lookup (missing from the tree). It binds a device
// vendor's identifier service, which a device without one (as here) lacks: no OAID.
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

public class OaidServiceHelper {

    public String getOaid(Context context) {
        return "";
    }
}
