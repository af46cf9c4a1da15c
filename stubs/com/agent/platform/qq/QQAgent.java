// Plain stand-in for the QQ sign-in agent (a SocialAgent plug-in over the QQ SDK; agent id 2): neither QQ nor its
// servers can be had here. It needs no WeChat appid and serves at once; otherwise it answers as the WeChat stand-in.
package com.agent.platform.qq;

import android.content.Context;

import com.agent.platform.wechat.WeChatAgent;

public class QQAgent extends WeChatAgent {
    @Override
    public void onAttach(Context context, Runnable onReady) {
        appid = "";
        onReady.run();
    }

    @Override
    public int getAgentId() {
        return 2;
    }
}
