/*
 * Keeps one AdEvent2 per ad in a process-wide singleton map, creating it on the first request and
 * reusing it afterwards. loadAd wraps the caller's listener in LoggingListener and attaches it to
 * the new or existing event. It then starts the download from the ad's action URL and package
 * name, but only if that event has not started yet. The wrapper logs each callback; the download
 * and install callbacks stop at the logger.
 */
package app2.ads.ads.ads.ads.controller;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.HashMap;
import java.util.Map;

import adsdk.core.internal.common.base.util.Logger3;

public class AbstractAppInitializer<T extends BaseAdInfo> {

    /**
     * HashMap keys use the ad info's equals and hashCode, so equal ad infos share one event.
     */
    public Map<T, AdEvent2> downloads = new HashMap<>();
    public static volatile AbstractAppInitializer instance = null;

    /**
     * Double-checked locking: the volatile field makes sure a thread that skips the lock sees a
     * fully built instance.
     */
    public static AbstractAppInitializer getInstance() {
        if (instance == null) {
            synchronized (AbstractAppInitializer.class) {
                if (instance == null) {
                    instance = new AbstractAppInitializer();
                }
            }
        }
        return instance;
    }
    /**
     * A null listener leaves whatever listener the event already had.
     */
    public AdEvent2 loadAd(Context c, T adInfo, BannerAdController listener) {
        LoggingListener wrapper = null;
        if (listener != null) {
            wrapper = new AbstractAppInitializer.LoggingListener(listener);
        }
        AdEvent2 event = downloads.get(adInfo);
        if (event == null) {
            event =new AdEvent2(c);
            if (wrapper != null) {
                event.setListener(wrapper);
            }
            downloads.put(adInfo, event);
        } else if (wrapper != null) {
            event.setListener(wrapper);
            event.receiver.setListener(wrapper);
        }
        // The started flag stops repeat calls from starting a second download; a second call for
        // the same ad only rebinds the listener.
        if (!event.started) {
            event.download(adInfo.getActionUrl(), adInfo.getPackageName());
        }
        return event;
    }

    /**
     * Logs every callback; the ad callbacks are also forwarded to the wrapped listener.
     */
    public static class LoggingListener implements BannerAdController {

        /**
         * Never null when built by loadAd, which wraps only non-null listeners; the forwarding
         * methods call it without a check.
         */
        public BannerAdController delegate;

        public LoggingListener(BannerAdController delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onShow() {
            Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 210));
        }

        @Override
        public void onProgress(int p) {
            Logger3.logWithValue(HexDecryptUtils.decrypt(new byte[]{}, 20),HexDecryptUtils.decrypt(new byte[]{}, 211)+p);
        }

        @Override
        public void onInstallStart() {
            Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 35));
        }

        @Override
        public void onInstallSuccess() {
            Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 248));
        }

        @Override
        public void onAdLoaded(AdEvent2 e) {
            Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 235));
            delegate.onAdLoaded(e);
        }

        @Override
        public void onAdError(AdEvent2 e, String msg) {
            // logFormat gets an empty argument array, so only the format string itself is logged.
            Object[] args = new Object[]{};
            Logger3.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 7), args);
            delegate.onAdError(e, msg);
        }

        @Override
        public void onAdShow(AdEvent2 e, int interactionType) {
            Object[] args = new Object[]{};
            Logger3.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 122), args);
            delegate.onAdShow(e, interactionType);
        }

        @Override
        public void onAdRender(AdEvent2 e, int width) {
            Object[] args = new Object[]{};
            Logger3.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 25), args);
            delegate.onAdRender(e, width);
        }

        @Override
        public void onAdClose(AdEvent2 e) {
            Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 98), Base64DecryptUtils.decrypt(new byte[]{}, 75));
            delegate.onAdClose(e);
        }
    }
}
