package app.download.core.task.util;

import android.content.Context;

import java.io.File;

import app.cache.store.clock.util.Logger2;

/**
 * Files of the downloads.
 */
public final class DownloadFiles {
    private DownloadFiles() {
    }

    /** Removes a downloaded file that is not to be kept. */
    public static boolean removeFile(Context context, File file) {
        boolean removed = file != null && file.exists() && file.delete();
        Logger2.d(DownloadFiles.class.getSimpleName(), "remove " + file + " " + removed);
        return removed;
    }
}
