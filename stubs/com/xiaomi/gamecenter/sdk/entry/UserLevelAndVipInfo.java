package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the game-center SDK's account level shown in the float menu. */
public class UserLevelAndVipInfo {
}
