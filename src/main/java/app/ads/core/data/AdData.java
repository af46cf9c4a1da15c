/*
 * Logs each click as one info line, type, url and time, under the tag AdData.
 */
package app.ads.core.data;

import adsdk.core.internal.common.base.util.Logger3;

/** The native ads' event reports. */
public final class AdData {
    public enum EventType { CLICK }

    public static void reportClick(String url, EventType type, long time) {
        Logger3.logInfo("AdData", type + " " + url + " " + time);
    }
}
