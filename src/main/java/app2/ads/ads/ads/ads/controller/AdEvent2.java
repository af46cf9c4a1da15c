package app2.ads.ads.ads.ads.controller;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import app2.sdk.ad.core.internal.receiver.AppConfig2;

/**
 * One ad's app download: the system download manager fetches the package; the status receiver for the package
 * hands the download's states to the listener.
 */
public class AdEvent2 {
    public final Context context;
    public BannerAdController listener;
    public AppConfig2 receiver;
    public boolean started;
    public long downloadId = -1;

    public AdEvent2(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(BannerAdController listener) {
        this.listener = listener;
    }

    public void download(String url, String packageName) {
        receiver = new AppConfig2(packageName);
        receiver.setListener(listener);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = manager.enqueue(new DownloadManager.Request(Uri.parse(url))
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, packageName + ".apk"));
        started = true;
    }
}
