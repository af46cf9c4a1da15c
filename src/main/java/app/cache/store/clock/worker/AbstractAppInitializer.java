/*
 * Holds a download's state (bytes downloaded, a status code, a progress value and a message
 * string), which is read back through the accessor methods.
 */
package app.cache.store.clock.worker;

public class AbstractAppInitializer {

    public long downloadedSize;
    public int status;
    public String message;
    public int progress;

    /**
     * A numeric message is stored as its decimal text, e.g. 42 becomes "42"; the int or long
     * overload is chosen by the argument's static type.
     */
    public AbstractAppInitializer(long downloadedSize, int status, int progress, int message) {
        this.downloadedSize = downloadedSize;
        this.status = status;
        this.progress = progress;
        this.message = String.valueOf(message);
    }

    public AbstractAppInitializer(long downloadedSize, int status, int progress, long message) {
        this.downloadedSize = downloadedSize;
        this.status = status;
        this.progress = progress;
        this.message = String.valueOf(message);
    }

    public AbstractAppInitializer(long downloadedSize, int status, int progress, String message) {

        this.downloadedSize = downloadedSize;
        this.status = status;
        this.progress = progress;
        this.message = message;
    }

    /**
     * Progress is not set here and stays at the int default of 0.
     */
    public AbstractAppInitializer(long downloadedSize, int status, String message) {
        this.downloadedSize = downloadedSize;
        this.status = status;
        this.message = message;
    }

    public long downloadedSize() {
        return downloadedSize;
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
