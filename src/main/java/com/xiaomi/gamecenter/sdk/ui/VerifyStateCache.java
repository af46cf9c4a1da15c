/*
 * Keeps a process-wide, in-memory map from string keys to an enabled flag, guarded by the class
 * lock. Callers mark a key enabled or disabled and later query it. Each unpatched query records a
 * statistics event before the lookup, and a key that was never marked reads as disabled.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

public class VerifyStateCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    private VerifyStateCache() {
    }

    /**
     * Starts empty and is only filled in memory, so every key reads as disabled again in a new
     * process.
     */
    private static Map<String, Boolean> stateMap = new HashMap<>();
    private static boolean stateLoaded = false;

    private static final String defaultKey = HexDecryptUtils.decrypt(new byte[0], 138);

    public static synchronized void markDisabled(String str) {
        if (!PatchProxy.a(new Object[]{str}, (Object) null, changeQuickRedirect, true, 1090, new Class[]{String.class}, Void.TYPE).a) {
            // Marking the same key again overwrites the earlier value, so the last call wins.
            stateMap.put(str, false);
        }
    }

    public static synchronized boolean isEnabled(boolean withEventType, String key) {
        OneTrackNumBean bean;
        PatchProxyResult result = PatchProxy.a(new Object[]{new Byte(withEventType ? (byte) 1 : (byte) 0), key}, (Object) null, changeQuickRedirect, true, 1089, new Class[]{Boolean.TYPE, String.class}, Boolean.TYPE);
        if (result.a) {
            return ((Boolean) result.b).booleanValue();
        }
        // The event is counted on every unpatched query, whether or not the key is found.
        // withEventType only chooses between number 2094 with an event type and 2092 without one.
        if (withEventType) {
            bean = new OneTrackNumBean.Builder().num(2094).eventType(Base64DecryptUtils.decrypt(new byte[0], 150)).build();
        } else {
            bean = new OneTrackNumBean.Builder().num(2092).build();
        }
        DataCollectFactory.getInstance().trackNum(bean);
        // A missing key, including null, which HashMap accepts, returns false instead of unboxing
        // null.
        Boolean isEnabled = stateMap.get(key);
        if (isEnabled == null) {
            return false;
        }
        return isEnabled;
    }

    public static synchronized void markEnabled(String str) {
        // The static synchronized method already holds this class lock, so this block re-enters
        // the same monitor and adds no extra exclusion.
        synchronized (VerifyStateCache.class) {
            if (!PatchProxy.a(new Object[]{str}, (Object) null, changeQuickRedirect, true, 1091, new Class[]{String.class}, Void.TYPE).a) {
                stateMap.put(str, true);
            }
        }
    }
}
