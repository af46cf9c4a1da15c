/*
 * Receives the result of a consent request, either denied or agreed.
 */
package ads.bridge.consent;

public interface AdConsentCallback {
    void onDenied();
    void onAgreed();
}
