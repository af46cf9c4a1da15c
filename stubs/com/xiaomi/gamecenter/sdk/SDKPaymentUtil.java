package com.xiaomi.gamecenter.sdk;

/** Plain stand-in for the game-center SDK's pay steps: it hands the result to the game's listener. */
public final class SDKPaymentUtil {
    private SDKPaymentUtil() {
    }

    /** Nothing is held between purchases here. */
    public static void resetPayState() {
    }

    public static void finishPay(int code, OnPayProcessListener listener) {
        listener.finishPayProcess(code);
    }
}
