package app2.ad.sdk.core.base.preload;

/** A preloaded ad in the preload store: its id and its priority (lower first). */
public class BannerAdController {
    public long id;
    public int priority;

    public long getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }
}
