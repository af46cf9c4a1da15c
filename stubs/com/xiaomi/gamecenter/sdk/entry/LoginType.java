package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the game-center SDK's login kinds. */
public enum LoginType {
    DEFAULT
}
