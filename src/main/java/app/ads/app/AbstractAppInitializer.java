/*
 * Declares a single no-argument initialize hook that implementers fill with their setup work.
 */
package app.ads.app;

abstract public interface AbstractAppInitializer {
    void initialize();
}
