package adsdk.core.data.config;

/** The ad SDK's app settings that OneTrackHelper reads: {@code ads} is its debug switch. */
public class AdData {
    private static final AdData INSTANCE = new AdData();

    public boolean ads;

    public static AdData getInstance() {
        return INSTANCE;
    }
}
