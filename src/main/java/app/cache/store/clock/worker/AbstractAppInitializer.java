package app.cache.store.clock.worker;

public class AbstractAppInitializer {

    public long adData;
    public int status;
    public String message;
    public int progress;

    public AbstractAppInitializer(long adData, int status, int progress, int message) {
        this.adData = adData;
        this.status = status;
        this.progress = progress;
        this.message = String.valueOf(message);
    }

    public AbstractAppInitializer(long adData, int status, int progress, long message) {
        this.adData = adData;
        this.status = status;
        this.progress = progress;
        this.message = String.valueOf(message);
    }

    public AbstractAppInitializer(long adData, int status, int progress, String message) {

        this.adData = adData;
        this.status = status;
        this.progress = progress;
        this.message = message;
    }

    public AbstractAppInitializer(long adData, int status, String message) {
        this.adData = adData;
        this.status = status;
        this.message = message;
    }

    public long adData() {
        return adData;
    }

    public int status() {
        return status;
    }

    public String message() {
        return message;
    }

    public int progress() {
        return progress;
    }
}
