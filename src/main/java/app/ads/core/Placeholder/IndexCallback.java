package app.ads.core.Placeholder;

import java.util.HashMap;

/** Told of an ad callback that the app asked to follow (app.ads.lifecycle.ViewFinder). */
public interface IndexCallback {
    void onCallback(String operation, HashMap<String, String> result);
}
