package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;

/** Plain stand-in for the game-center SDK's float-menu data: it keeps what it is given. */
public final class FloatInfoManager {
    private static final FloatInfoManager INSTANCE = new FloatInfoManager();
    private String floatInfo;
    private LoginResult loginResult;
    private UserLevelAndVipInfo levelInfo;
    private MilinkAccountProps accountProps;

    public static FloatInfoManager getInstance() {
        return INSTANCE;
    }

    public void setFloatInfo(String info) {
        floatInfo = info;
    }

    public void setLoginResult(LoginResult result) {
        loginResult = result;
    }

    public void setUserLevelAndVipInfo(UserLevelAndVipInfo info) {
        levelInfo = info;
    }

    public void setMilinkAccountProps(MilinkAccountProps props) {
        accountProps = props;
    }
}
