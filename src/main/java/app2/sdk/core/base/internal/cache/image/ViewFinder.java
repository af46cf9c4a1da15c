/*
 * Manages image loading for a cache. loadImage returns a cached path, and when forced it first
 * asks the disk cache proxy service to restore the entry. requestImage starts a download through
 * the initializer, unless that URL is already in flight. The initializer reports back through
 * adEventListener, which clears the in-flight URL, records the outcome in the cache store and
 * notifies registered listeners. Successful downloads are also handed to the system cache on a
 * background executor.
 */
package app2.sdk.core.base.internal.cache.image;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.cache.MsaDiskLruCacheProxyService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import adsdk.core.internal.common.base.util.AppContext;
import adsdk.core.internal.common.base.util.BannerAdController;
import adsdk.core.internal.common.base.util.Logger3;
import app2.ad.sdk.core.base.init.initializer.AbstractAppInitializer;

public class ViewFinder {

    /**
     * Shared by every method: it supplies keys, download targets and cached paths, and it records
     * each download's result.
     */
    public BaseRequestTask cacheStore;
    /**
     * URLs with a download in flight. Both download callbacks remove the URL, so it can be
     * requested again after a success or a failure.
     */
    public List<String> downloadingUrls;
    /**
     * A copy-on-write set, so the notify loops iterate a snapshot while listeners are added or
     * removed, and the same listener is held only once.
     */
    public CopyOnWriteArraySet<bindViews> listeners;
public  interface bindViews{
    void onSuccess(String url);

    void onFailure(String url);
}
    public AbstractAppInitializer downloader;
    /**
     * Registered with the downloader in the constructor. Its callbacks run whenever the downloader
     * reports a result for a requested URL.
     */
    public AdEvent2 adEventListener = new AdEvent2() {


        @Override
        public void onComplete(String url, boolean success) {
            if(success){
                shareWithSystemCache(ViewFinder.this, url);
            }
            getDownloadingUrls(ViewFinder.this).remove(url);
            // The value returned by markResult, not the success flag, decides whether listeners
            // hear success or failure.
            if(getCacheStore(ViewFinder.this).markResult(url,true)){
                notifyReady(ViewFinder.this, url);
            }else{
                notifyFailed(ViewFinder.this, url);
            }




        }

        @Override
        public void onDownloadFailed(String url, int code) {
            // A failure is always marked false and always reported to listeners as a failure.
            getDownloadingUrls(ViewFinder.this).remove(url);
            getCacheStore(ViewFinder.this).markResult(url,false);

            notifyFailed(ViewFinder.this, url);



        }
    };

    /**
     * The downloader must be non-null, because setListener is called on it immediately. Results
     * can only reach this object after that registration.
     */
    public ViewFinder(BaseRequestTask data, AbstractAppInitializer downloader) {
        this.cacheStore = data;
        this.downloader=downloader;
        downloadingUrls=new ArrayList<>();
        listeners=new CopyOnWriteArraySet<>();
        this.downloader.setListener(adEventListener);

    }

    /**
     * Runs on the shared executor so the download callback is not blocked. Every Throwable is
     * caught and logged, and any non-zero result is logged together with its code.
     */
    public final void shareWithSystemCache(final String url) {
        BannerAdController.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int result = new MsaDiskLruCacheProxyService(AppContext.getContext()).a(getCacheStore(ViewFinder.this).getKey(url));
                    if (0 != result) {
                        Logger3.notifyLog(HexDecryptUtils.decrypt(new byte[] {}, 247), HexDecryptUtils.decrypt(new byte[] {}, 175) + result);
                    } else {
                        Logger3.notifyLog(HexDecryptUtils.decrypt(new byte[] {}, 133), Base64DecryptUtils.decrypt(new byte[] {}, 72));
                    }
                } catch (Throwable e) {
                    String err = HexDecryptUtils.decrypt(new byte[] {}, 246) + e.getMessage();
                    Logger3.notifyLog(HexDecryptUtils.decrypt(new byte[] {}, 199), err);
                }
            }
        });
    }

    public synchronized void removeListener(bindViews listener) {
        listeners.remove(listener);
    }

    public String loadImage(String url, boolean isForced) {

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // If the store already has a path, it is returned without consulting the proxy service.
        String key = cacheStore.getCachedPath(url);
        if (key != null) {
            Logger3.notifyLog(HexDecryptUtils.decrypt(new byte[] {}, 41), HexDecryptUtils.decrypt(new byte[] {}, 50));
            return key;
        }

        // Not cached yet: ask the disk cache proxy service for the entry, then read the cache again
        if (isForced) {
            try {
                // A result of 0 is treated as success. The entry is then marked true, so the final
                // getCachedPath can find it.
                int result = new MsaDiskLruCacheProxyService(AppContext.getContext()).b(cacheStore.getKey(url));
                if (0 == result) {
                    Logger3.notifyLog(Base64DecryptUtils.decrypt(new byte[] {}, 105), Base64DecryptUtils.decrypt(new byte[] {}, 254));
                    cacheStore.getUrl(url);
                    cacheStore.markResult(url, true);
                } else {
                    Logger3.notifyLog(Base64DecryptUtils.decrypt(new byte[] {}, 7), Base64DecryptUtils.decrypt(new byte[] {}, 69) + result);
                }
            } catch (Throwable t) {
                Logger3.notifyLog(Base64DecryptUtils.decrypt(new byte[] {}, 188), Base64DecryptUtils.decrypt(new byte[] {}, 59) + t.getMessage());
            }
        }


        // Reached whenever there was no cached path at the start. This returns null if the entry
        // is still missing, whether or not isForced was set.
        return cacheStore.getCachedPath(url);
    }

    /**
     * A second call for a URL that is still downloading returns at once. The URL stays listed
     * until one of the callbacks removes it.
     */
    public void requestImage(String url, boolean isPause, boolean checkHash) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (downloadingUrls.contains(url)) {
            return;
        }
        downloadingUrls.add(url);
        Logger3.logFormatted(Base64DecryptUtils.decrypt(new byte[] {}, 66), new Object[0]);
        // The store's target for the URL is passed as the second argument, together with both
        // flags.
        downloader.initialize(url, cacheStore.getUrl(url), isPause, checkHash);
    }

    /**
     * Synchronized on the same monitor as addListener and removeListener. Null entries are
     * skipped.
     */
    public final synchronized void notifyImageReady(String url) {
        Logger3.printLog(Base64DecryptUtils.decrypt(new byte[] {}, 7), Base64DecryptUtils.decrypt(new byte[] {}, 125) + url);
        for (bindViews listener : listeners) {
            if (listener != null) {
                listener.onSuccess(url);
            }
        }
    }

    public final synchronized void notifyImageFailed(String url) {
        Logger3.logFormatted(HexDecryptUtils.decrypt(new byte[] {}, 202), new Object[0]);
        for (bindViews listener : listeners) {
            if (listener != null) {
                listener.onFailure(url);
            }
        }
    }

    /**
     * Forwards to requestImage, passing its second argument in the isPause position and false for
     * checkHash.
     */
    public void preload(String url, boolean checkHash) {
        requestImage(url, checkHash, false);
    }

    public synchronized void addListener(bindViews listener) {
        listeners.add(listener);
    }

    /**
     * These static helpers let the anonymous listener reach the enclosing instance's state and
     * notify methods.
     */
    public static BaseRequestTask getCacheStore(ViewFinder viewFinder) {
        return viewFinder.cacheStore;
    }

    public static void notifyFailed(ViewFinder viewFinder, String url) {
        viewFinder.notifyImageFailed(url);

    }
    public static void shareWithSystemCache(ViewFinder viewFinder, String url) {
        viewFinder.shareWithSystemCache(url);

    }
    public static void notifyReady(ViewFinder viewFinder, String url) {
        viewFinder.notifyImageReady(url);
    }


    /**
     * Returns the live list, not a copy, so removals by callers change the de-duplication state.
     */
    public static List getDownloadingUrls(ViewFinder viewFinder) {
        return viewFinder.downloadingUrls;
    }

}
