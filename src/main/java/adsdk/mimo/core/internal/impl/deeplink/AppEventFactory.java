/*
 * Supplies a new DeepLinkHandler, typed as a UrlHandler, on every call to createAdEvent.
 */
package adsdk.mimo.core.internal.impl.deeplink;

public class AppEventFactory {
    public static UrlHandler createAdEvent() {
        return new DeepLinkHandler();
    }
}
