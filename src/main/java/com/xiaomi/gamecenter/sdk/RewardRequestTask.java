/*
 * Requests reward data for a session from the server and passes the outcome to a RewardListener.
 * The reply string is parsed as JSON. Code 200 leads to onSuccess with nonceStr, sign and the
 * nav-bar flag, any other code leads to onError with that code, and a parsing exception leads to
 * onError(-1). Each outcome also records its own tracking number: 2051, 2052 or 2053.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.pm.PackageInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import org.json.JSONObject;

public class RewardRequestTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    public final String sessionId;
    public final PackageInfo packageInfo;
    public final RewardListener listener;

    public RewardRequestTask(MiCommplatform commplatform, String sessionId, PackageInfo packageInfo, RewardListener listener) {
        this.commplatform = commplatform;
        this.sessionId = sessionId;
        this.packageInfo = packageInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 182, new Class[0], void.class).a) {
            return;
        }
        // The request runs outside the try block, so an exception thrown here, or a null
        // packageInfo, escapes run without any listener being called.
        String ret = MessageFactory.requestReward(com.xiaomi.gamecenter.sdk.MiCommplatform.sApplication, com.xiaomi.gamecenter.sdk.MiCommplatform.appInfo.getAppId(), sessionId, this.packageInfo.versionCode, this.packageInfo.versionName);
        try {
            JSONObject body = new JSONObject(ret);
            // optInt gives 0 when the key is missing; 0 is not 200, so the listener then gets
            // onError(0).
            int errCode = body.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 29));
            String nonceStr = body.optString(Base64DecryptUtils.decrypt(new byte[]{}, 46));
            String sign = body.optString(Base64DecryptUtils.decrypt(new byte[]{}, 33));
            // A missing or non-boolean value counts as false.
            boolean showNavBar = body.optBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 93), false);
            if (200 == errCode) {
                // The step carries the flag as the text "true" or "false".
                OneTrackNumBean bean = new OneTrackNumBean.Builder().num(2051).step(String.valueOf(showNavBar)).build();
                DataCollectFactory.getInstance().trackNum(bean);
                this.listener.onSuccess(nonceStr, sign, showNavBar);
            } else {
                OneTrackNumBean bean = new OneTrackNumBean.Builder().num(2052).step(String.valueOf(errCode)).build();
                DataCollectFactory.getInstance().trackNum(bean);
                this.listener.onError(errCode);
            }
        } catch (Exception e) {
            // The try also covers the listener calls, so a listener that throws inside onSuccess
            // then receives onError(-1) as well. A null ret also ends here, and e.getMessage() may
            // be null as the step.
            OneTrackNumBean bean = new OneTrackNumBean.Builder().num(2053).step(e.getMessage()).build();
            DataCollectFactory.getInstance().trackNum(bean);
            e.printStackTrace();
            this.listener.onError(-1);
        }
    }
}
