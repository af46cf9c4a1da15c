/*
 * Asks the server for the current user's identity-verification state and passes a definite answer
 * to the anti-addiction SDK. The request is built from the verify activity's stored entry, user,
 * session and account ids plus the app id. Its reply is parsed into a MessageVerifyId. MiAntiSDK
 * gets the user info only when the reply says verified or carries status 407; every other outcome
 * returns and leaves it untouched.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyIdRequestTask implements Runnable {
    public final MiVerifyActivity verifyActivity;

    public static ChangeQuickRedirect changeQuickRedirect;

    public VerifyIdRequestTask(MiVerifyActivity activity) {
        verifyActivity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1046, new Class[0], Void.TYPE).a) {
            return;
        }
        // sendRequest is called directly inside run, so its reply is used on whatever thread runs
        // this task.
        MessageRequestNewVerifyId messageRequestNewVerifyIdTo = new MessageRequestNewVerifyId(verifyActivity, MiVerifyActivity.getRequestEntry(verifyActivity), MiCommplatform.getInstance().getMiAppInfo().getAppId(), MiVerifyActivity.getUserId(verifyActivity), MiVerifyActivity.getSessionId(verifyActivity), MiVerifyActivity.getAccountId(verifyActivity));
        String requestTask = messageRequestNewVerifyIdTo.sendRequest();
        MessageVerifyId messageVerifyIdFrom = null;
        String userInfoFrom = "";
        // -1 is the default and -2 marks a JSON parse failure. Only the value 407 changes the
        // outcome below.
        int resultStatusCode = -1;
        boolean nameVerified = false;
        if (!TextUtils.isEmpty(requestTask)) {
            try {
                messageVerifyIdFrom = new MessageVerifyId(new JSONObject(requestTask));
                resultStatusCode = messageVerifyIdFrom.getStatusCode();
                nameVerified = messageVerifyIdFrom.isVerified();
                userInfoFrom = messageVerifyIdFrom.getVerifyInfo();
                Logger.e(Base64DecryptUtils.decrypt(new byte[0], 183), String.valueOf(resultStatusCode));
            } catch (JSONException e) {
                e.printStackTrace();
                // If the MessageVerifyId constructor threw, the object is still null and the next
                // check replaces -2 with -3.
                resultStatusCode = -2;
            }
        }
        // This covers an empty or null reply and a failed construction, so none of them can be
        // mistaken for status 407.
        if (messageVerifyIdFrom == null) {
            resultStatusCode = -3;
        }
        // Ids are stored as strings. Verify info stays empty when no reply was parsed.
        UserInfo userInfo = new UserInfo(String.valueOf(MiVerifyActivity.getUserId(verifyActivity)), String.valueOf(MiVerifyActivity.getAccountId(verifyActivity)), MiVerifyActivity.getSessionId(verifyActivity));
        userInfo.setVerifyInfo(userInfoFrom);
        // Verified stores true whatever the status code. Unverified with status 407 stores false.
        // Unverified with any other code, such as -3, returns without updating MiAntiSDK.
        if (nameVerified) {
            ReporterUtils.getInstance().report(2027);
            userInfo.setVerified(true);
        } else if (resultStatusCode != 407) {
            return;
        } else {
            userInfo.setVerified(false);
        }
        // The package name is set after the user info, and only on the two paths that reach this
        // point.
        MiAntiSDK.setUserInfo(userInfo);
        MiAntiSDK.setPackageName(verifyActivity.getPackageName());
    }
}
