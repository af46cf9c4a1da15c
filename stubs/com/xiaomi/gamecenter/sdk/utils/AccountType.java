package com.xiaomi.gamecenter.sdk.utils;

/** Stand-in for the game-center SDK's account kinds. */
public enum AccountType {
    MI
}
