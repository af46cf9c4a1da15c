/*
 * Fills the shared static DeviceInfo.oaid, trying c_2 first and OaidManager second. The field
 * always ends up as a non-null string: it is empty when neither source yields a value or when
 * anything throws.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.device.c_2;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.onetrack.util.oaid.OaidManager;

public class OaidFetchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Context context;

    public OaidFetchTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 35, new Class[0], void.class).a) {
            return;
        }
        try {
            // The c_2 lookup runs only when its static check returns true; otherwise
            // DeviceInfo.oaid keeps whatever value it already had before the fallback check.
            if (c_2.a()) {
                DeviceInfo.oaid = new c_2().a(context);
            }
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 244) + DeviceInfo.oaid);
            if (TextUtils.isEmpty(DeviceInfo.oaid)) {
                // Fall back to the OAID helper when the identifier manager gave nothing
                DeviceInfo.oaid = OaidManager.getInstance().getOaid(context);
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 74) + DeviceInfo.oaid);
            }
            // Null is turned into "", so readers of DeviceInfo.oaid need not check for null.
            if (TextUtils.isEmpty(DeviceInfo.oaid)) {
                DeviceInfo.oaid = "";
            }
        } catch (Throwable th) {
            // Throwable also catches errors such as linkage failures, and any value set before the
            // failure is thrown away.
            DeviceInfo.oaid = "";
        }

    }
}
