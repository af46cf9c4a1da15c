/*
 * Reacts to the app moving between foreground and background, as reported through
 * ForegroundWatcher. On foreground it attaches the floating window and message managers to the new
 * activity and records that activity weakly in MiCommplatform.foregroundActivity. If a type 1
 * crash notice is held, it also launches ForceInterceptActivity over that activity. On background
 * it dismisses AntiDialogManager's dialog and pauses the SDK connection and the floating window.
 * On exit it clears MiAntiSDK's activity and releases the message, float and menu managers;
 * onEnter and onLeave do nothing.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.jar.watcher.ForegroundWatcher;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;

import java.lang.ref.WeakReference;

public class ForegroundWatchListener implements ForegroundWatcher {
    
    /**
     * Passed to each PatchProxy.proxy call here with a number for each method; a supported result
     * skips that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;

    public ForegroundWatchListener(MiCommplatform p) {
        platform = p;
    }
    
    @Override
    public void onForeground(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 197, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The managers are re-attached on every foreground switch, so they follow whichever
        // activity is currently in front.
        MiFloatManager.getInstance().attach(activity);
        MiMsgManager.getInstance().attach(activity);
        // A WeakReference lets the last foreground activity be garbage collected once it is gone,
        // instead of being kept alive by this static.
        MiCommplatform.foregroundActivity = new WeakReference<>(activity);
        // Show the intercept screen on top of every other activity while a forced crash notice is active
        if (!activity.getLocalClassName().equals(Base64DecryptUtils.decrypt(new byte[]{}, 217)) && MiCommplatform.crashNotice != null && MiCommplatform.crashNotice.getType() == 1) {
            // Starts ForceInterceptActivity from the given activity and hands it the current crash
            // notice. Because this runs on every foreground switch, each activity brought forward,
            // other than the one excluded by name, triggers it again.
            MiCommplatform.access$200(activity, ForceInterceptActivity.class, MiCommplatform.crashNotice);
        }
    }
    
    @Override
    public void onEnter(String str) {
    }

    @Override
    public void onBackground(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 198, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Background only pauses the connection and the float window; their release happens in
        // onExit.
        AntiDialogManager.getInstance().dismissDialog();
        SDKConnection.getInstance().pause();
        MiFloatManager.getInstance().pause();
    }

    @Override
    public void onLeave(String str)  {

    }
    
    @Override
    public void onExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After this, callers such as FaultNoticeTask find no activity in MiAntiSDK until one is
        // set again.
        MiAntiSDK.setActivity(null);
        SDKMessageManager.getInstance().release();
        MiFloatManager.getInstance().release();
        FloatMenuManager.getInstance().release();
    }
}
