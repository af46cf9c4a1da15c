// Plain stand-in for the game's own server (game system and leaderboard, user data, cash-out, invite/PvP, points,
// redeem codes, surveys, real-name certification, version and game config, the pay server's orders and
// products): no such server can be had here.
// Every request is answered at once as by a server that serves nothing: code NOT_SERVED, and a JSON body that
// names the request and its arguments.
package gameserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class GameServer {
    public static final int NOT_SERVED = -1;

    public static final class Answer {
        public final int code;
        public final String msg;
        public final String body;

        Answer(int code, String msg, String body) {
            this.code = code;
            this.msg = msg;
            this.body = body;
        }
    }

    private GameServer() {
    }

    public static Answer request(String name, Object... args) {
        String msg = "no game server";
        JSONObject body = new JSONObject();
        try {
            JSONArray list = new JSONArray();
            for (Object arg : args) {
                list.put(arg instanceof Map ? new JSONObject((Map<?, ?>) arg) : arg);
            }
            body.put("code", NOT_SERVED).put("msg", msg).put("request", name).put("args", list);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return new Answer(NOT_SERVED, msg, body.toString());
    }
}
