package app.config.remote;

import java.util.HashMap;

public class AppConfig2 {
    public AppConfig2(HashMap<String, String> extraDataMap) {
    }
}
