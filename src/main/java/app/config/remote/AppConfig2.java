/*
 * Holds the attribute map of one parsed config element, keeping the given map itself rather than a
 * copy.
 */
package app.config.remote;

import java.util.HashMap;

public class AppConfig2 {
    public final HashMap<String, String> extraDataMap;

    public AppConfig2(HashMap<String, String> extraDataMap) {
        this.extraDataMap = extraDataMap;
    }
}
