package com.xiaomi.gamecenter.sdk.account;

/** Stand-in for the game-center SDK's account properties shown in the float menu. */
public class MilinkAccountProps {
}
