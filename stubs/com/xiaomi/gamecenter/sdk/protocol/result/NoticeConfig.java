package com.xiaomi.gamecenter.sdk.protocol.result;

/** Stand-in for the game-center server's notice. */
public class NoticeConfig {
    private final String noticeId;

    public NoticeConfig(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeId() {
        return noticeId;
    }
}
