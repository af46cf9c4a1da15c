// Plain stand-in for the MiMo landing-page SDK's listener of an app's download and install states
// (the app store's status broadcasts, relayed by app.download.receiver.DownloadReceiver).
package com.miui.zeus.landingpage.sdk;

public interface DownloadListener {
    void onDownloadStarted(String packageName);

    void onDownloadFinished(String packageName);

    void onDownloadProgressUpdated(String packageName, int progress);

    void onDownloadPaused(String packageName);

    void onCancelDownload(String packageName);

    void onDownloadFailed(String packageName, int errorCode);

    void onInstallStart(String packageName);

    void onInstallSuccess(String packageName);

    void onInstallFailed(String packageName, int errorCode);
}
