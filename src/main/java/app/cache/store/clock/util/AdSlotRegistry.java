package app.cache.store.clock.util;

/** A screen size in pixels, as AdApplication.getScreenSize measures it. */
public final class AdSlotRegistry {
    public final int width;
    public final int height;

    public AdSlotRegistry(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
