/*
 * Holds seven values for one tracked event: two longs, two strings and three enum-like values from
 * the imported types. They are set once through the constructor and read back through accessors
 * with the same names. The fields are public and not final, so any code holding an instance can
 * still change them after construction. BannerAdController.build creates instances with its
 * defaults filled in.
 */
package app.track.event.model;

import com.bytedance.a.a.a_2;
import com.bytedance.a.a.b;
import com.bytedance.a.a.c_2;

public class AbstractAppInitializer {
    public long adData;
    public String message;
    public String progressDialog;
    public b adTracker;
    public c_2 imagePath;
    public a_2 reshowMessageTask;
    public long adLoadedCallback;

    /**
     * Stores each argument exactly as given, with no null or range check. A null enum-like
     * argument therefore only fails later, when Placeholder.buildParams calls its a() method.
     */
    public AbstractAppInitializer(long adData, String message, String progressDialog, b adTracker, c_2 imagePath, a_2 reshowMessageTask, long adLoadedCallback) {
        this.adData = adData;
        this.message = message;
        this.progressDialog = progressDialog;
        this.adTracker = adTracker;
        this.imagePath = imagePath;
        this.reshowMessageTask = reshowMessageTask;
        this.adLoadedCallback = adLoadedCallback;
    }

    public long adLoadedCallback() {
        return adLoadedCallback;
    }

    public long adData() {
        return adData;
    }

    public c_2 imagePath() {
        return imagePath;
    }

    public a_2 reshowMessageTask() {
        return reshowMessageTask;
    }

    public b adTracker() {
        return adTracker;
    }

    public String message() {
        return message;
    }

    public String progressDialog() {
        return progressDialog;
    }

}
