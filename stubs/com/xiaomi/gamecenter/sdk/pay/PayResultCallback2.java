package com.xiaomi.gamecenter.sdk.pay;

/** Stand-in for the game-center SDK's cashier callback. */
public interface PayResultCallback2 {
    void onPayFailed(int errorCode, String errorMsg);

    void onPaySuccess(String validateInfo);

    /** A result by its code: 0 is paid, any other code failed. */
    default void onResult(int code, String msg) {
        if (code == 0) {
            onPaySuccess(msg);
        } else {
            onPayFailed(code, msg);
        }
    }
}
