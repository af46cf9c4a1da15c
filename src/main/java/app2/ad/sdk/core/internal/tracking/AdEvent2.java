/*
 * Plain holder of eight integers that feed tracking parameters and click-URL placeholders for one
 * ad event.
 */
package app2.ad.sdk.core.internal.tracking;

public class AdEvent2 {
    public int adLoadedCallback;

    public int adData;

    public int imagePath;

    public int notchEnabled;

    public int reshowMessageTask;

    public int adTracker;

    public int message;

    public int progressDialog;
}
