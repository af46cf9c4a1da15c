package com.xiaomi.gamecenter.sdk.notice;

/** Stand-in for the game-center SDK's notice-request listener. */
public abstract class RequestListener {
    public abstract void onSuccess();

    public abstract void onFailure(String message);
}
