/*
 * Downloads a url to a local file path on a fixed pool of four worker threads and skips urls that
 * are already in flight. initialize records the url in a synchronized pending set and hands a
 * DownloadTask to the executor. The task fetches the url, writes the response stream to filePath,
 * removes the url from pending, and then reports success through dispatchEvent or failure through
 * dispatchDownloadFailed. The pending set is the state shared between callers and worker threads.
 */
package app2.ads.sdk.internal.core.download.image;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app2.Placeholder.Placeholder.Placeholder.Placeholder.server.http.BannerAdController;
import app2.ad.sdk.core.base.init.initializer.AbstractAppInitializer;
import app2.core.core.core.core.ads.model.AdData;
import app2.core.core.core.core.util.NetworkConfig;
import adsdk.core.internal.common.base.util.Logger3;
import app2.ads.sdk.internal.core.util.feature.PieceADFeature2;
import app2.ads.sdk.internal.core.common.io.IoUtils;

public class AppConfig2 extends AbstractAppInitializer {
    /**
     * Three times the shared base timeout; used as the fetch timeout for each download.
     */
    public static final int DOWNLOAD_TIMEOUT = NetworkConfig.BASE_TIMEOUT * 3;
    /**
     * Holds urls that are queued or downloading; it is synchronized because callers and worker
     * threads both touch it.
     */
    public Set<String> pending = Collections.synchronizedSet(new HashSet<>());
    public Context context;
    public ExecutorService executor = Executors.newFixedThreadPool(4);

    public AppConfig2(Context c) {
        // Keeps the application context, which lives as long as the process, rather than the
        // caller's context.
        this.context = c.getApplicationContext();
    }

    // Accessor used by DownloadTask to clear a finished url from the pending set.
    public static Set getPending(AppConfig2 downloader) {
        return downloader.pending;
    }

    @Override
    public void initialize(String url, String filePath, boolean useSystemCache, boolean pieceAdFeature) {
        // A repeated request for a url that is still pending is dropped silently, and no event is
        // dispatched for it.
        if (pending.contains(url)) {
            return;
        }
        // With the flag set, the download only starts when the feature check allows it.
        if (pieceAdFeature && !PieceADFeature2.isEnabled(context)) {
            return;
        }
        // A null or empty filePath queues nothing and dispatches no event.
        if (!TextUtils.isEmpty(filePath)) {
            // The url is added before the task is submitted, so a second call for the same url
            // already sees it as pending.
            pending.add(url);
            executor.execute(new DownloadTask(url, filePath, useSystemCache));
        }
    }

    public class DownloadTask implements Runnable {
        public String url;
        public String filePath;
        public boolean useSystemCache;

        public DownloadTask(String url, String filePath, boolean useSystemCache) {
            this.url = url;
            this.filePath = filePath;
            this.useSystemCache = useSystemCache;
        }

        @Override
        public void run() {
            // A null or unsuccessful response skips the write and falls through to the logging and
            // failure path below.
            BannerAdController response = new AdData().fetch(HttpRequest.a(url), DOWNLOAD_TIMEOUT);
            if (response != null && response.isSuccess()) {
                InputStream is = response.getStream();
                if (is != null) {
                    FileOutputStream fos = null;
                    try {
                        // On API 26 and above, Files.copy writes the stream and overwrites any
                        // existing file. Older levels copy by hand.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Files.copy(is, Paths.get(filePath), StandardCopyOption.REPLACE_EXISTING);
                        } else {
                            byte[] buffer = new byte[1024 * 8];
                            fos = new FileOutputStream(filePath);
                            int len = 0;
                            int blockSize = 1024;
                            // Each read asks for at most blockSize (1024) bytes into the 8 KB
                            // buffer and stops when read returns -1 at end of stream.
                            while ((len = is.read(buffer, 0, blockSize)) != -1) {
                                fos.write(buffer, 0, len);
                            }
                        }
                    } catch (Exception e) {
                        Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 228),
                                HexDecryptUtils.decrypt(new byte[]{}, 7) +
                                        e.getMessage() +
                                        HexDecryptUtils.decrypt(new byte[]{}, 112) +
                                        url);
                        // The early return still runs the finally block, so both streams are
                        // closed and the url leaves pending.
                        dispatchDownloadFailed(url, -1);
                        return;
                    } finally {
                        IoUtils.closeQuietly(fos);
                        IoUtils.closeQuietly(is);
                        if (getPending(AppConfig2.this) != null && !getPending(AppConfig2.this).isEmpty()) {
                            getPending(AppConfig2.this).remove(url);
                        }
                    }
                }
                // Reached after a completed copy, or when the response has no stream.
                // useSystemCache is passed through to the success event.
                getPending(AppConfig2.this).remove(url);
                dispatchEvent(url, useSystemCache);
                return;
            }
            if (response == null) {
                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 62));
            } else {
                String message;
                String tag;
                // Chooses the log format by whether the response carries a message. Both formats
                // include the status code and the url.
                if (TextUtils.isEmpty(response.getMessage())) {
                    message = HexDecryptUtils.decrypt(new byte[]{}, 92) + response.getStatusCode()
                            + Base64DecryptUtils.decrypt(new byte[]{}, 224) + url;
                    tag = Base64DecryptUtils.decrypt(new byte[]{}, 113);
                } else {
                    message = HexDecryptUtils.decrypt(new byte[]{}, 238) + response.getStatusCode()
                            + Base64DecryptUtils.decrypt(new byte[]{}, 12) + response.getMessage()
                            + HexDecryptUtils.decrypt(new byte[]{}, 161) + url;
                    tag = Base64DecryptUtils.decrypt(new byte[]{}, 221);
                }
                Logger3.log(tag, message);
            }

            // Clearing pending lets a later initialize call retry this url. The failure is
            // reported with code -1.
            getPending(AppConfig2.this).remove(url);
            dispatchDownloadFailed(url, -1);
        }
    }
}
