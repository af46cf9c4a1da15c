package app.ads.AdListener.AdInfo.base;

/** Base of the ad SDK's managers that report their state. */
public abstract class AbstractManager {

    /** Reports the manager's state (called as its counts change). */
    public abstract void reportStatus();
}
