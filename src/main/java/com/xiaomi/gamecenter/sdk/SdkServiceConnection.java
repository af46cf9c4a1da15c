/*
 * Receives bind and unbind events for the game center service and hands a live binder to
 * ConnectSdkTask on the work executor. On connect it may stop the SDKConnection's connect timer,
 * depending on the ROM, and then wraps the binder as IGameCenterSDK. On disconnect it stops the
 * timer and clears the stored service, so later calls see no service.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

public class SdkServiceConnection implements ServiceConnection {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SDKConnection connection;

    public SdkServiceConnection(SDKConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (PatchProxy.a(new Object[]{name}, this, changeQuickRedirect, false, 288, new Class[]{ComponentName.class}, void.class).a) {
            return;
        }
        connection.stopConnectTimer();
        // Clearing the service here means code that reads it after a disconnect gets null rather
        // than a dead binder.
        SDKConnection.setService(connection, null);
        Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 146));
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (PatchProxy.a(new Object[]{name, service}, this, changeQuickRedirect, false, 289,
                new Class[]{ComponentName.class, IBinder.class}, void.class).a) {
            return;
        }
        Logger.i(Base64DecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 109));
        OSUtils.ROM romName = OSUtils.getRom();
        // On the ROM whose name matches the decrypted string, the timer keeps running here; in
        // that case it is only stopped by a later disconnect or by the connection itself.
        if (!HexDecryptUtils.decrypt(new byte[]{}, 198).equalsIgnoreCase(romName.name())) {
            connection.stopConnectTimer();
        }
        IGameCenterSDK m = IGameCenterSDK.Stub.asInterface(service);
        // The connect handshake runs off the main thread on the work executor, because
        // ConnectSdkTask makes blocking calls to the service.
        AppExecutors.getInstance().workExecutor().execute(new ConnectSdkTask(this, m));
    }
}
