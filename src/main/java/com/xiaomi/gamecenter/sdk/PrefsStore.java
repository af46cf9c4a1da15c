/*
 * Implements c_2 by supplying a map of identifying values and a small key/value store backed by
 * SharedPreferences. c() builds an eight-entry map from b(), the stored app id, the package name,
 * DeviceInfo's channel, device id, uuid and oaid, and the SDK level. a() picks between a debug and
 * a release value. The String-keyed overloads write, read and remove single strings, each naming
 * its preference file through HexDecryptUtils. Except for b() and d(), every method first asks
 * PatchProxy and returns early when its result is supported.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.robust.c_2;

import java.util.HashMap;

public class PrefsStore implements c_2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String appId;
    public final Context context;

    public PrefsStore(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    @Override // c_2
    public HashMap<String, String> c() {
        // When the result is supported, the proxy's HashMap is returned as is and nothing is built
        // here.
        PatchProxyResult patchProxyResult = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 221, new Class[0],
                        HashMap.class);
        if (patchProxyResult.isSupported) {
            return (HashMap) patchProxyResult.result;
        }
        // The capacity matches the eight puts below. Keys come from decrypt calls, so if two of
        // them yield the same string, the later put overwrites the earlier one.
        HashMap hashMap = new HashMap(8);
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 145),
                b());
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 103),
                this.appId);
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 161),
                this.context.getPackageName());
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 169),
                DeviceInfo.getChannelId(this.context));
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 15),
                DeviceInfo.deviceId);
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 191),
                DeviceInfo.uuid);
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 7),
                DeviceInfo.oaid);
        // Concatenation keeps the map string-only, so 33 becomes "33".
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 10),
                Build.VERSION.SDK_INT + "");
        return hashMap;
    }

    @Override // c_2
    public String d() {
        // Returns null without any PatchProxy check.
        return null;
    }

    @Override // c_2
    public String b() {
        return HexDecryptUtils.decrypt(new byte[]{},
                21);
    }

    @Override // c_2
    public String a() {
        PatchProxyResult patchProxyResult = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 220, new Class[0],
                        String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Debug mode is checked on each call, and the two branches decode different data with
        // different helpers.
        if (DebugUtils.isDebugMode()) {
            byte[] debugData = new byte[]{};
            return Base64DecryptUtils.decrypt(debugData, 8);
        }
        byte[] releaseData = new byte[]{};
        return HexDecryptUtils.decrypt(releaseData, 241);
    }

    @Override // c_2
    public void a(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 222,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // apply() makes the change visible to later reads in this process at once, while the disk
        // write may lag.
        SharedPreferences.Editor edit = this.context.getSharedPreferences(
                HexDecryptUtils.decrypt(new byte[]{},
                        227), Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.apply();
    }

    @Override // c_2
    public String b(String key) {
        PatchProxyResult patchProxyResult = PatchProxy
                .proxy(new Object[]{key}, this, changeQuickRedirect, false, 224,
                        new Class[]{String.class}, String.class);
        // An absent key yields null, the default passed to getString. Mode 0 equals the
        // MODE_PRIVATE used by the writers.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result
                : this.context.getSharedPreferences(
                        HexDecryptUtils.decrypt(new byte[]{}, 121),
                        0).getString(key, null);
    }

    @Override // c_2
    public void a(String key) {
        if (PatchProxy
                .proxy(new Object[]{key}, this, changeQuickRedirect, false, 223,
                        new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = this.context.getSharedPreferences(
                HexDecryptUtils.decrypt(new byte[]{}, 12), Context.MODE_PRIVATE).edit();
        // Removing a key that is not present leaves the stored values unchanged.
        edit.remove(key);
        edit.apply();
    }
}
