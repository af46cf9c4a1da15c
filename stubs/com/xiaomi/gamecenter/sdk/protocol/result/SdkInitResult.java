package com.xiaomi.gamecenter.sdk.protocol.result;

import org.json.JSONObject;

import java.io.Serializable;

/** Stand-in for the game-center server's init answer. */
public class SdkInitResult {
    private final JSONObject json;

    public SdkInitResult(JSONObject json) {
        this.json = json;
    }

    public int getErrorCode() {
        return json.optInt("errCode");
    }

    public CrashNotice getCrashNotice() {
        JSONObject notice = json.optJSONObject("crashNotice");
        return notice == null ? null : new CrashNotice(notice.optInt("status"), notice.optInt("type"));
    }

    public static class CrashNotice implements Serializable {
        private final int status;
        private final int type;

        public CrashNotice(int status, int type) {
            this.status = status;
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }
    }
}
