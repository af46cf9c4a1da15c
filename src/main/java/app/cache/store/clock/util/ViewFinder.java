package app.cache.store.clock.util;

/** The synced clock's log tag, under which its time query (AdData) logs. */
public final class ViewFinder {
    public static final String TAG = ViewFinder.class.getSimpleName();

    private ViewFinder() {
    }
}
