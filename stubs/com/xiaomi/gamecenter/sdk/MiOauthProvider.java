package com.xiaomi.gamecenter.sdk;

/** Stand-in for the game-center SDK's MiOauthProvider. */
public interface MiOauthProvider {
}
