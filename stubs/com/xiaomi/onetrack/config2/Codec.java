// Small working replacement for the OneTrack SDK's key seed (missing from the tree): the seed of the local key that
// encrypts stored events and log lines, stable for an install. (Base64 is app.cache.store.clock.util.AdEvent2.)
package com.xiaomi.onetrack.config2;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.util.TimeStore;

public class Codec {

    public static String getSeed() {
        return AppContext.getPackageName() + TimeStore.getInstallTime();
    }
}
