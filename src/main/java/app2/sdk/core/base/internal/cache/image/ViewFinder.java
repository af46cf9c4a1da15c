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

    public BaseRequestTask adData;
    public List<String> adTracker;
    public CopyOnWriteArraySet<bindViews> progressDialog;
public  interface bindViews{
    void onSuccess(String url);

    void onFailure(String url);
}
    public AbstractAppInitializer message;
    public AdEvent2 adEventListener = new AdEvent2() {


        @Override
        public void onComplete(String url, boolean success) {
            if(success){
                getInstance(ViewFinder.this, url);
            }
            dispatchEvent(ViewFinder.this).remove(url);
            if(bindViews(ViewFinder.this).markResult(url,true)){
                applyLayoutParams(ViewFinder.this, url);
            }else{
                descriptionView(ViewFinder.this, url);
            }




        }

        @Override
        public void onDownloadFailed(String url, int code) {
            dispatchEvent(ViewFinder.this).remove(url);
            bindViews(ViewFinder.this).markResult(url,false);

            descriptionView(ViewFinder.this, url);



        }
    };

    public ViewFinder(BaseRequestTask data, AbstractAppInitializer message) {
        this.adData = data;
        this.message=message;
        adTracker=new ArrayList<>();
        progressDialog=new CopyOnWriteArraySet<>();
        this.message.setAdData(adEventListener);

    }

    public final void imagePath(final String url) {
        BannerAdController.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int result = new MsaDiskLruCacheProxyService(AppContext.getContext()).a(bindViews(ViewFinder.this).getKey(url));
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
        progressDialog.remove(listener);
    }

    public String loadImage(String url, boolean isForced) {

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String key = adData.getCachedPath(url);
        if (key != null) {
            Logger3.notifyLog(HexDecryptUtils.decrypt(new byte[] {}, 41), HexDecryptUtils.decrypt(new byte[] {}, 50));
            return key;
        }

        // Not cached yet: ask the disk cache proxy service for the entry, then read the cache again
        if (isForced) {
            try {
                int result = new MsaDiskLruCacheProxyService(AppContext.getContext()).b(adData.getKey(url));
                if (0 == result) {
                    Logger3.notifyLog(Base64DecryptUtils.decrypt(new byte[] {}, 105), Base64DecryptUtils.decrypt(new byte[] {}, 254));
                    adData.getUrl(url);
                    adData.markResult(url, true);
                } else {
                    Logger3.notifyLog(Base64DecryptUtils.decrypt(new byte[] {}, 7), Base64DecryptUtils.decrypt(new byte[] {}, 69) + result);
                }
            } catch (Throwable t) {
                Logger3.notifyLog(Base64DecryptUtils.decrypt(new byte[] {}, 188), Base64DecryptUtils.decrypt(new byte[] {}, 59) + t.getMessage());
            }
        }


        return adData.getCachedPath(url);
    }

    public void requestImage(String url, boolean isPause, boolean checkHash) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (adTracker.contains(url)) {
            return;
        }
        adTracker.add(url);
        Logger3.logFormatted(Base64DecryptUtils.decrypt(new byte[] {}, 66), new Object[0]);
        message.initialize(url, adData.getUrl(url), isPause, checkHash);
    }

    public final synchronized void notifyImageReady(String url) {
        Logger3.printLog(Base64DecryptUtils.decrypt(new byte[] {}, 7), Base64DecryptUtils.decrypt(new byte[] {}, 125) + url);
        for (bindViews listener : progressDialog) {
            if (listener != null) {
                listener.onSuccess(url);
            }
        }
    }

    public final synchronized void notifyImageFailed(String url) {
        Logger3.logFormatted(HexDecryptUtils.decrypt(new byte[] {}, 202), new Object[0]);
        for (bindViews listener : progressDialog) {
            if (listener != null) {
                listener.onFailure(url);
            }
        }
    }

    public void preload(String url, boolean checkHash) {
        requestImage(url, checkHash, false);
    }

    public synchronized void addListener(bindViews listener) {
        progressDialog.add(listener);
    }

    public static BaseRequestTask bindViews(ViewFinder viewFinder) {
        return viewFinder.adData;
    }

    public static void descriptionView(ViewFinder viewFinder, String url) {
        viewFinder.notifyImageFailed(url);

    }
    public static void getInstance(ViewFinder viewFinder, String url) {
        viewFinder.imagePath(url);

    }
    public static void applyLayoutParams(ViewFinder viewFinder, String url) {
        viewFinder.notifyImageReady(url);
    }


    public static List dispatchEvent(ViewFinder viewFinder) {
        return viewFinder.adTracker;
    }

}
