package app.cache.store.clock.worker;

public class AbstractAppInitializer {

    public long adData;
    public int priority;
    public String adTracker;
    public int progressDialog;

    public AbstractAppInitializer(long adData, int priority, int progressDialog, int adTracker) {
        this.adData = adData;
        this.priority = priority;
        this.progressDialog = progressDialog;
        this.adTracker = String.valueOf(adTracker);
    }

    public AbstractAppInitializer(long adData, int priority, int progressDialog, long adTracker) {
        this.adData = adData;
        this.priority = priority;
        this.progressDialog = progressDialog;
        this.adTracker = String.valueOf(adTracker);
    }

    public AbstractAppInitializer(long adData, int priority, int progressDialog, String adTracker) {

        this.adData = adData;
        this.priority = priority;
        this.progressDialog = progressDialog;
        this.adTracker = adTracker;
    }

    public AbstractAppInitializer(long adData, int priority, String adTracker) {
        this.adData = adData;
        this.priority = priority;
        this.adTracker = adTracker;
    }

    public long adData() {
        return adData;
    }

    public int priority() {
        return priority;
    }

    public String adTracker() {
        return adTracker;
    }

    public int progressDialog() {
        return progressDialog;
    }
}
