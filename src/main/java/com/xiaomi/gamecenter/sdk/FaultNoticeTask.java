/*
 * Fetches the fault notice for the current app and decides what the player sees. It builds a
 * MiAppEntry from the stored MiAppInfo and calls request(), which returns the reply directly. If
 * the reply has code 0, it opens ViewFaultNoticeActivity from MiAntiSDK's activity, with the
 * notice and the app entry as extras. In every other case it falls back to NoticeManager's general
 * notice request, which reports back to a FaultNoticeRequestListener. Any exception is logged and
 * swallowed, so run() ends quietly.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Intent;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetFaultNotice;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;

public class FaultNoticeTask implements Runnable {
    
    /**
     * Handed to PatchProxy in run(); if the proxy reports the call as supported, run() does
     * nothing further.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;
    public final MiAppInfo appInfo;
    
    public FaultNoticeTask(MiCommplatform paramMiCommplatform, MiAppInfo paramMiAppInfo) {
        platform = paramMiCommplatform;
        appInfo = paramMiAppInfo;
    }
    
    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        try {
            MiAppEntry localMiAppEntry = new MiAppEntry(appInfo);
            // The reply may be null. Both a null reply and a nonzero code fall through to the
            // general notice request below.
            FaultInfo localFaultInfo = new MessageRequest_GetFaultNotice(MiCommplatform.getApplicationContext(), localMiAppEntry).request();
            Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 4) + localFaultInfo);
            // Only code 0 shows the fault screen. For example, a reply with code 1 or no reply at
            // all goes on to requestNotice instead.
            if ((localFaultInfo != null) && (localFaultInfo.getCode() == 0)) {
                //获取故障公告
                Intent localIntent = new Intent(MiAntiSDK.getActivity(), ViewFaultNoticeActivity.class);
                // These keys must match the ones ViewFaultNoticeActivity reads. Passing the
                // objects as extras requires FaultInfo and MiAppEntry to be Parcelable or
                // Serializable.
                localIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 103), localFaultInfo);
                localIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 141), localMiAppEntry);
                // MiAntiSDK's activity is cleared in ForegroundWatchListener.onExit. If there is
                // no current activity here, the resulting exception is caught and logged below.
                MiAntiSDK.getActivity().startActivity(localIntent);
                return;
            }
            //请求公告
            NoticeManager.getInstance().requestNotice(MiCommplatform.sApplication, new FaultNoticeRequestListener(this));
            return;
        } catch (Exception e) {
            // Only the message is logged, not the stack trace, and the task ends without showing
            // any notice.
            Logger.e(MiCommplatform.TAG, e.getMessage());
            return;
        }
    }
}
