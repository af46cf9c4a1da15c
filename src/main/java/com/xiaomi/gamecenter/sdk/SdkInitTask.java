/*
 * Performs SDK initialization. It sends an init request built from the app info, wraps the JSON
 * reply in SdkInitResult and branches on its error code. On 200 it hands the reply to
 * AsyncInitUtils, stores the float info string and may call further into MiCommplatform. If the
 * reply carries a crash notice with status 1, it stores the notice on MiCommplatform and passes it
 * on with the current foreground activity. On 1549 it posts InitFailToastTask to the main handler,
 * other codes are ignored, and any exception is only logged.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.ReqSdkInit;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatInfoManager;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import org.json.JSONObject;

public class SdkInitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform commplatform;
    public final MiAppInfo appInfo;
    public final Context context;

    public SdkInitTask(MiCommplatform commplatform, MiAppInfo info, Context context) {
        this.commplatform = commplatform;
        this.appInfo = info;
        this.context = context;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 189, new Class[0], void.class).a) {
            return;
        }
        try {
            MiAppEntry entry = new MiAppEntry(appInfo);
            JSONObject r = new ReqSdkInit(context, entry).request();
            SdkInitResult result = new SdkInitResult(r);
            // A null reply ends in the catch block at the latest here, through r.toString().
            Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 88) + r.toString());
            if (result.getErrorCode() == 200) {
                AsyncInitUtils.handleInitResult(r, appInfo);
                FloatInfoManager.getInstance().setFloatInfo(r.optString(HexDecryptUtils.decrypt(new byte[]{}, 188)));
                // The extra platform call happens only when HyUtils reports it enabled for the
                // application.
                if (HyUtils.isEnabled(com.xiaomi.gamecenter.sdk.MiCommplatform.sApplication)) {
                    MiCommplatform.access$400(commplatform);
                }
                SdkInitResult.CrashNotice notice = result.getCrashNotice();
                //崩溃告警
                if(notice != null && notice.getStatus() == 1) {
                    Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 158));
                    // The notice is stored before the activity check, so it stays on
                    // MiCommplatform even when no activity is in the foreground right now.
                    MiCommplatform.crashNotice = notice;
                    OneTrackNumBean bean = new OneTrackNumBean.Builder().num(4160).build();
                    DataCollectFactory.getInstance().trackNum(bean);
                    Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 166) + MiCommplatform.foregroundActivity);
                    // Both the holder and the value its get() returns must be non-null before the
                    // notice is passed on.
                    if(null != MiCommplatform.foregroundActivity && null != MiCommplatform.foregroundActivity.get()) {
                        MiCommplatform.access$500(MiCommplatform.foregroundActivity.get(), notice);
                    }
                }
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 83));
            } else if (result.getErrorCode() == 1549) {
                // If the main handler is not yet set, the post is skipped and no toast appears.
                if(MiCommplatform.MainHandler != null) {
                    MiCommplatform.MainHandler.post(new InitFailToastTask(this));
                }
            }
        } catch (Exception e) {
            // Only Exception is caught here; Errors still leave run.
            Logger.e(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 157) + Logger.getStackTraceString(e));
        }
    }
}
