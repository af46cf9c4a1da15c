// Plain stand-in for the WeChat sign-in agent (a SocialAgent plug-in over the WeChat SDK; agent id 1): neither the
// WeChat app nor its servers can be had here. It serves once the app hands it the WeChat appid
// (SocialAgentManager.registerWxConfigCallback); sign-in gives a player an open id made on this device, and every
// call answers at once through the app's callback: code 0 when it serves, -1 before.
package com.agent.platform.wechat;

import android.content.Context;
import android.util.Log;

import com.agent.platform.SocialAgent;
import com.torletor.agent.SocialAgentManager;

import java.util.HashMap;
import java.util.UUID;

import sdk.core.callback.BannerAdController;
import sdk.core.callback.ResultCallback;

public class WeChatAgent extends SocialAgent {
    private static final String TAG = "SocialAgent";
    protected String appid;
    private BannerAdController loginResult;
    private final HashMap<String, String> userInfo = new HashMap<>();

    @Override
    public void onAttach(Context context, Runnable onReady) {
        SocialAgentManager.getInstance().registerWxConfigCallback(id -> appid = id);
        onReady.run();
    }

    private BannerAdController answer(String msg) {
        HashMap<String, String> values = new HashMap<>();
        values.put("msg", isInited() ? msg : "no appid");
        return new BannerAdController(isInited() ? 0 : -1, values);
    }

    @Override
    public int getAgentId() {
        return 1;
    }

    @Override
    public boolean isInited() {
        return appid != null;
    }

    @Override
    public boolean isLogined() {
        return loginResult != null;
    }

    @Override
    public boolean isSupportSocialAgent() {
        return isInited();
    }

    @Override
    public Boolean isInviteEnabled() {
        return isLogined();
    }

    @Override
    public void login(ResultCallback callback) {
        loginWithType(0, callback);
    }

    @Override
    public void loginWithType(int type, ResultCallback callback) {
        if (isInited()) {
            userInfo.put("openid", UUID.randomUUID().toString());
            loginResult = new BannerAdController(0, userInfo);
        }
        callback.onResult(isInited() ? loginResult : answer(""));
    }

    @Override
    public void logout() {
        loginResult = null;
        userInfo.clear();
    }

    @Override
    public BannerAdController getLoginResult() {
        return loginResult;
    }

    @Override
    public BannerAdController getUserInfo() {
        return isLogined() ? new BannerAdController(0, userInfo) : null;
    }

    @Override
    public void setUserInfo(HashMap<String, String> info) {
        userInfo.putAll(info);
    }

    @Override
    public void updateUserInfo(ResultCallback callback) {
        callback.onResult(isLogined() ? getUserInfo() : new BannerAdController(-1, new HashMap<>()));
    }

    @Override
    public void updateUserInfo(ResultCallback callback, int id) {
        updateUserInfo(callback);
    }

    @Override
    public void inviteFriends(HashMap<String, String> inviteInfo, ResultCallback callback) {
        callback.onResult(answer("invited"));
    }

    @Override
    public void share(HashMap<String, String> params, ResultCallback callback) {
        callback.onResult(answer("shared"));
    }

    @Override
    public void askQuestion(int id, String[] items, String title, String message, ResultCallback callback) {
        callback.onResult(answer("asked"));
    }

    @Override
    public void launchMiniProgram(String username, String path) {
        Log.i(TAG, "launchMiniProgram " + username + " " + path);
    }

    @Override
    public void openApplication() {
        Log.i(TAG, "openApplication");
    }

    @Override
    public void openWxCustomer(String corpId, String url, ResultCallback callback) {
        callback.onResult(answer("opened"));
    }
}
