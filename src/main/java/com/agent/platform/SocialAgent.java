/*
 * Abstract base for one sign-in platform. The lifecycle hooks are empty defaults an agent
 * overrides as needed, while identity, login, user info, invites, sharing and the platform openers
 * are abstract, so every concrete agent implements each of them. Asynchronous answers go to the
 * ResultCallback the caller passes in, while getLoginResult and getUserInfo return their
 * BannerAdController directly.
 */
package com.agent.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import sdk.core.callback.BannerAdController;
import sdk.core.callback.ResultCallback;

/**
 * A social sign-in agent: one platform (its agent id) behind SocialAgentManager, which loads the agents named in
 * its config and hands each the game Activity's lifecycle. Answers come back through ResultCallback.
 */
public abstract class SocialAgent {

    /** Called once the agent is loaded; the agent runs onReady when it can be used. */
    public abstract void onAttach(Context context, Runnable onReady);

    /**
     * Each lifecycle hook receives the hosting Activity and does nothing by default, so an agent
     * overrides only the hooks its platform needs.
     */
    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public abstract int getAgentId();

    public abstract boolean isInited();

    public abstract boolean isLogined();

    public abstract boolean isSupportSocialAgent();

    /**
     * Unlike the other checks this returns a boxed Boolean, so a caller that unboxes a null result
     * gets a NullPointerException.
     */
    public abstract Boolean isInviteEnabled();

    public abstract void login(ResultCallback callback);

    public abstract void loginWithType(int type, ResultCallback callback);

    public abstract void logout();

    public abstract BannerAdController getLoginResult();

    public abstract BannerAdController getUserInfo();

    public abstract void setUserInfo(HashMap<String, String> userInfo);

    public abstract void updateUserInfo(ResultCallback callback);

    /**
     * An overload of updateUserInfo that also passes an int id to the agent.
     */
    public abstract void updateUserInfo(ResultCallback callback, int id);

    public abstract void inviteFriends(HashMap<String, String> inviteInfo, ResultCallback callback);

    public abstract void share(HashMap<String, String> params, ResultCallback callback);

    public abstract void askQuestion(int id, String[] items, String title, String message, ResultCallback callback);

    public abstract void launchMiniProgram(String username, String path);

    public abstract void openApplication();

    public abstract void openWxCustomer(String corpId, String url, ResultCallback callback);
}
