package sdk.core.callback;

import java.util.HashMap;
import java.util.Map;

/** A social agent's answer: its code (0 = done) under "code", and the values the platform gave. */
public class BannerAdController {
    public static final String CODE = "code";
    private final HashMap<String, String> values = new HashMap<>();

    public BannerAdController(int code, Map<String, String> values) {
        this.values.putAll(values);
        this.values.put(CODE, String.valueOf(code));
    }

    /** Puts the answer into the map. */
    public void succeed(HashMap<String, String> map) {
        map.putAll(values);
    }

    /** The answer as a new map. */
    public HashMap<String, String> fail() {
        return new HashMap<>(values);
    }
}
