package app.ad.sdk.core.activate.popup;

/** What the activation popup style B shows: the app's icon and name; the ad it belongs to. */
public interface AdInfo {
    String getImage();

    String getName();

    long getAdData();
}
