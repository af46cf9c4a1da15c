package com.xiaomi.gamecenter.sdk.ui.notice.listener;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/** Stand-in for the game-center SDK's notice-dialog listener. */
public interface NoticeDialogListener {
    void onConfirm(NoticeConfig config);

    void onClose(NoticeConfig config, boolean byButton);

    void onJump(NoticeConfig config);

    void onCancel(NoticeConfig config, boolean byButton);

    void onShow(NoticeConfig config);

    void onExpose(NoticeConfig config);

    void onLoad(NoticeConfig config);
}
