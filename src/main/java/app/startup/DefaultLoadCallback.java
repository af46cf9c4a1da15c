/*
 * Empty implementation of LoadCallback, which itself declares no methods.
 */
package app.startup;

public class DefaultLoadCallback implements BannerAdController.LoadCallback {
}
