/*
 * Wraps the system DownloadManager in one process-wide instance. getInstance builds it once from
 * the first Context it is given and keeps only the application context. enqueue turns a
 * DownloadRequest into a system request whose file goes to the app's external Download folder, and
 * returns the id the system assigns to it.
 */
package sdk.core.util.service.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/** Hands file downloads to the system's DownloadManager; the files land in the app's download folder. */
public class FileDownloader {
    private static FileDownloader instance;

    private final Context context;
    private final DownloadManager manager;

    private FileDownloader(Context context) {
        // Keeping the application context stops the singleton from holding an Activity, and the
        // contexts passed to later getInstance calls are ignored.
        this.context = context.getApplicationContext();
        this.manager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static synchronized FileDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloader(context);
        }
        return instance;
    }

    /** Enqueues the download and gives the DownloadManager's id for it. */
    public long enqueue(DownloadRequest request) {
        DownloadManager.Request r = new DownloadManager.Request(Uri.parse(request.url));
        r.setTitle(request.title);
        // The file goes under the app-specific external files folder, so it is removed together
        // with the app.
        r.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, request.fileName);
        return manager.enqueue(r);
    }

    public static class DownloadRequest {
        /**
         * url is fixed at construction, while title and fileName stay null until their setters
         * run.
         */
        final String url;
        String title;
        String fileName;

        public DownloadRequest(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
