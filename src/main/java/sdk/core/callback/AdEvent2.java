package sdk.core.callback;

/** Waits for the WeChat appid (SocialAgentManager.registerWxConfigCallback). */
public interface AdEvent2 {
    void onWxAppid(String appid);
}
