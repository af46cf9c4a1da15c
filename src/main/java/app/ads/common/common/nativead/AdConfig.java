package app.ads.common.common.nativead;

/** The native ads' display mode: 0 shows the options mark, else the ad mark and logo. */
public final class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();
    public int adMode;

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public int getAdMode() {
        return adMode;
    }
}
