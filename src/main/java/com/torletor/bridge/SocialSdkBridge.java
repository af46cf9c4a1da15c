/*
 * A stateless static facade: each Java method fetches the SocialAgentManager singleton on every
 * call and forwards its arguments, with an int agentType choosing the social agent. Results such
 * as the login result and user info maps are returned exactly as the manager gives them. The
 * native methods declared between the Java ones have their bodies supplied by a loaded native
 * library, and Java only declares their signatures; their names are used as they stand.
 */
package com.torletor.bridge;

import com.torletor.agent.SocialAgentManager;

import java.util.HashMap;

public final class SocialSdkBridge {

    public static void doNothing() {
    }

    /**
     * 是否已初始化
     */
    public static boolean isInited2(int agentType) {
        return SocialAgentManager.getInstance().isInited(agentType);
    }

    /**
     * Declared only, with its body in native code.
     */
    public static native void AZZhnOAkilOMtIkE(final int agentType, final HashMap<String, String> infos);

    /**
     * 登录
     */
    public static void login2(int agentType) {
        SocialAgentManager.getInstance().login(agentType);
    }

    /**
     * 按指定方式登录
     */
    public static void loginWithMode(int agentType, int mode) {
        // Passes the mode through, so the manager's two-argument login is used instead of the
        // one-argument form.
        SocialAgentManager.getInstance().login(agentType, mode);
    }

    /**
     * 是否已经登录
     */
    public static boolean isLogined2(int agentType) {
        return SocialAgentManager.getInstance().isLogined(agentType);
    }

    /**
     * 判断是否支持
     */
    public static boolean isSupportSocialAgent2(int agentType) {
        return SocialAgentManager.getInstance().isSupportSocialAgent(agentType);
    }

    /**
     * 获取登录返回参数
     */
    public static HashMap<String, String> getLoginResult2(int agentType) {
        // Returns the manager's map directly, with no copy made here.
        return SocialAgentManager.getInstance().getLoginResult(agentType);
    }

    public static native void OughNTiQSEFcs(int agentType, HashMap<String, String> infos);

    /**
     * 设置用户信息
     */
    public static void setUserInfo2(int agentType, HashMap<String, String> info) {
        SocialAgentManager.getInstance().setUserInfo(agentType, info);
    }

    /**
     * 获取用户信息
     */
    public static HashMap<String, String> getUserInfo2(int agentType) {
        return SocialAgentManager.getInstance().getUserInfo(agentType);
    }

    public static native void YWFfnNNnBglOpIJDcret(final int agentType, final int communicateWith);

    /**
     * 更新用户信息
     */
    public static void updateUserInfo2(int agentType, int communicateWith) {
        // communicateWith is forwarded unchanged as the second argument.
        SocialAgentManager.getInstance().updateUserInfo(agentType, communicateWith);
    }

    /**
     * 启动小程序
     */
    public static void launchMiniProgram2(int agentType, String userName, String path) {
        SocialAgentManager.getInstance().launchMiniProgram(agentType, userName, path);
    }

    public static native void WENCgxvZn(int agentType, HashMap<String, String> inviteInfo);

    /**
     * 邀请
     */
    public static void invite2(HashMap<String, String> inviteInfo) {
        // No agent type is passed, so only the map reaches the manager.
        SocialAgentManager.getInstance().invite(inviteInfo);
    }

    public static native void TUGM(final HashMap<String, String> params);

    /**
     * 邀请是否可用
     */
    public static boolean isInviteEnabled(HashMap<String, String> inviteInfo) {
        // Forwards to the manager's inviteEnable, whose result is returned as is.
        return SocialAgentManager.getInstance().inviteEnable(inviteInfo);
    }

    public static native void fetmOUreYjcIT(HashMap<String, String> params);

    /**
     * 分享
     */
    public static void share2(HashMap<String, String> params) {
        SocialAgentManager.getInstance().share(params);
    }

    public static native void uAcjoUTt(HashMap<String, String> params);

    public static native void hIXJzqZzxGgKWkSFP(int agentType, HashMap<String, String> params);

    /**
     * 打开页面
     */
    public static void launchPage2(int agentType, String path, String extra) {
        SocialAgentManager.getInstance().launchPage(agentType, path, extra);
    }

    public static void askPeopleForSomething2(int agentType, String[] receivers, String title, String message, int actionType) {
        // The argument order differs from this method's own: actionType goes first and agentType
        // last, so a swap in either signature changes meaning silently.
        SocialAgentManager.getInstance().askPeopleForSomething(actionType, receivers, title, message, agentType);
    }

    /**
     * 打开应用
     */
    public static void openApplication2(int agentType) {
        SocialAgentManager.getInstance().openApplication(agentType);
    }

    /**
     * 退出登录
     */
    public static void logout2(int agentType) {
        // Like every other forwarder here, it does no null or range check on agentType.
        SocialAgentManager.getInstance().logout(agentType);
    }
}
