package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.UUID;

/**
 * Plain stand-in for the game-center service (a sign-in and billing service of another app). It
 * accepts the connection, signs the player in with this install's own account id (made on the first
 * sign-in and kept in the service's own preferences), and answers every
 * purchase unpaid (only a test's own call, answerPurchases, sets another answer).
 */
public class GameCenterServiceStandIn extends IGameCenterSDK.Stub {
    /** The service's "pay failed" answer. */
    static final int UNPAID = -18003;
    private static final String TAG = "GameCenterStandIn";
    private static volatile int purchaseAnswer = UNPAID;
    private final SharedPreferences prefs;

    public GameCenterServiceStandIn(Context context) {
        prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    /** Sets the answer to every purchase (0 = paid): for a test's own call only; the app never calls it. */
    public static void answerPurchases(int code) {
        purchaseAnswer = code;
    }

    @Override
    public int ConnServiceNew(MiAppInfo appInfo, Bundle params) {
        return 0;
    }

    @Override
    public void registCallback(SDKConnection.Callback callback, Bundle params) {
    }

    @Override
    public ErrorInfo getLastConnectError(String appId) {
        return null;
    }

    @Override
    public void disableAnti(String packageName, boolean disable) {
        Logger.d(TAG, "anti-addiction off: " + disable);
    }

    @Override
    public void disableHeartBeatReport(String packageName, boolean disable) {
        Logger.d(TAG, "heart-beat report off: " + disable);
    }

    @Override
    public LoginResult miLogin(int sdkVersion, String session, Bundle params) {
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        return new LoginResult(0, new MiAccountInfo(uid));
    }

    @Override
    public int miUniPay(MiBuyInfo buyInfo, int sdkVersion, String session) {
        return purchaseAnswer;
    }
}
