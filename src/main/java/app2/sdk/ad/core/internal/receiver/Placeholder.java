/*
 * Interface declaring no methods or constants, so implementing it adds nothing.
 */
package app2.sdk.ad.core.internal.receiver;

public interface Placeholder {
}
