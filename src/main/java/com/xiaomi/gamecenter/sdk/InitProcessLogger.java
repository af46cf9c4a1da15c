/*
 * Implements OnInitProcessListener by ignoring the splash-end event and, when init finishes,
 * writing one debug log line whose tag and text come from Base64DecryptUtils. The list and code
 * passed to finishInitProcess go only to PatchProxy and are never logged.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

public class InitProcessLogger implements OnInitProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiOauthProvider provider;

    @Override // com.xiaomi.gamecenter.sdk.OnInitProcessListener
    public void onMiSplashEnd() {
    }

    public InitProcessLogger(MiOauthProvider miOauthProvider) {
        this.provider = miOauthProvider;
    }

    @Override // com.xiaomi.gamecenter.sdk.OnInitProcessListener
    public void finishInitProcess(List<String> list, int i) {
        // PatchProxy receives the boxed arguments and their types, and when its result is
        // supported the method returns before logging.
        if (PatchProxy
                .proxy(new Object[]{list, new Integer(i)}, this, changeQuickRedirect, false, 240,
                        new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        byte[] tagData = new byte[]{};
        String tag = Base64DecryptUtils.decrypt(tagData, 189);
        byte[] messageData = new byte[]{};
        Log.d(tag, Base64DecryptUtils.decrypt(messageData, 179));
    }
}
