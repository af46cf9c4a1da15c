package com.xiaomi.gamecenter.sdk.verifyid;

/** Stand-in for the game-center SDK's minor pay-limit notice. */
public final class PayLimitNoticeDialog {
    private PayLimitNoticeDialog() {
    }

    public interface Callback {
        void onCancel();

        void onConfirm();
    }
}
