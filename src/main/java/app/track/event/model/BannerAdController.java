/*
 * Collects values for an AbstractAppInitializer through chained setters, each of which returns
 * this. The setters can be called in any order and more than once, and the last call for a field
 * wins. build then passes the current values to the constructor in its parameter order.
 */
package app.track.event.model;

import com.bytedance.a.a.a_2;
import com.bytedance.a.a.b;
import com.bytedance.a.a.c_2;

public class BannerAdController {
    /**
     * Defaults used when a setter is never called: zero for both longs, empty strings, NO_VALUE
     * for the tracker and image types, and CLICK for the reshow type.
     */
    public long adData = 0;
    public String message = "";
    public String progressDialog = "";
    public b adTracker = b.NO_VALUE;
    public c_2 imagePath = c_2.NO_VALUE;
    public a_2 reshowMessageTask = a_2.CLICK;
    public long adLoadedCallback = 0;

    public BannerAdController adLoadedCallback(long adLoadedCallback) {
        this.adLoadedCallback = adLoadedCallback;
        return this;
    }

    public BannerAdController adData(long adData) {
        this.adData = adData;
        return this;
    }

    public BannerAdController message(String message) {
        this.message = message;
        return this;
    }

    public BannerAdController progressDialog(String progressDialog) {
        this.progressDialog = progressDialog;
        return this;
    }

    /**
     * Each call makes a new instance from the current fields, so the builder can be reused. Setter
     * calls made afterwards do not affect instances already built.
     */
    public AbstractAppInitializer build() {
        return new AbstractAppInitializer(adData, message, progressDialog, adTracker, imagePath, reshowMessageTask, adLoadedCallback);
    }

    public BannerAdController imagePath(c_2 imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public BannerAdController reshowMessageTask(a_2 reshow) {
        this.reshowMessageTask = reshow;
        return this;
    }

    public BannerAdController adTracker(b adTracker) {
        this.adTracker = adTracker;
        return this;
    }
}
