package app2.Placeholder.Placeholder.Placeholder.Placeholder.callbacks;

/** The ad server environment that {@link AdEvent2#create()} picks: the address ad requests are posted to. */
public class AdEvent {
    public final String url;

    public AdEvent(String url) {
        this.url = url;
    }
}
