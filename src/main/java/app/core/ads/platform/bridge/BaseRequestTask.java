/*
 * Declares an empty interface; implementing types gain no methods from it.
 */
package app.core.ads.platform.bridge;

public interface BaseRequestTask {

}
