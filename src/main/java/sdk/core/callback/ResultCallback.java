package sdk.core.callback;

/** A social agent's answer to one call; null when no agent serves it. */
public interface ResultCallback {
    void onResult(BannerAdController result);
}
