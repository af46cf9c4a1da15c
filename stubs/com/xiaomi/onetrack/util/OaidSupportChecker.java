// Small working replacement for the OneTrack SDK's network gate (missing from the tree): true when the SDK may not
// use the network, from the switches the app sets on OneTrack.
package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.OneTrack;

public class OaidSupportChecker {

    public static boolean isDisabled(String tag) {
        boolean denied = !OneTrack.accessNetworkEnabled || !OneTrack.privacyPolicyAccepted || OneTrack.disabled;
        if (denied) {
            Logger2.debug(tag, "network use is not permitted");
        }
        return denied;
    }
}
