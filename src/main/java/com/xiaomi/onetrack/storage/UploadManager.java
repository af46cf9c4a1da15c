/*
 * Sends stored events to a server in batches and acts on the server's reply. A single instance,
 * built through the holder class, starts a background HandlerThread, and postUpload hands each
 * upload request to an UploadHandler on that thread's looper. uploadEvents reads a batch from
 * EventStore, sends it through uploadBatch, and deletes the batch's ids only after a successful
 * reply, so a batch that fails stays stored. Each batch is turned into JSON, gzipped, encrypted
 * with a key derived from the first config value, and posted for the device's region.
 * handleResponse then maps the reply's status code to success, a config refetch or failure.
 */
package com.xiaomi.onetrack.storage;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.CloudConfigManager;
import com.xiaomi.onetrack.config2.BannerView;
import com.xiaomi.onetrack.config2.ConfigManager;
import com.xiaomi.onetrack.network.HttpUtils;
import com.xiaomi.onetrack.util.IdentityUtil;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cache.store.clock.util.AdEvent2;

public class UploadManager {
    public static final String TAG = null;

    private static final String THREAD_NAME = null;
    private static final String RESPONSE_STATUS_KEY = null;
    private static final String CHARSET_NAME = null;

    private UploadHandler handler;

    /**
     * The holder class is loaded only when getInstance first runs, so the constructor and its
     * thread start happen once, on first use, and class loading makes that thread-safe.
     */
    public static class SingletonHolder {

        private static final UploadManager INSTANCE = new UploadManager();

        private SingletonHolder() {
        }

        public static UploadManager getInstance() {
            return INSTANCE;
        }
    }

    public static UploadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private void startThread() {
        // getLooper blocks until the started thread has prepared its looper, so the handler is
        // always bound to this background thread and upload work runs off the caller's thread.
        HandlerThread handlerThread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 188));
        handlerThread.start();
        this.handler = new UploadHandler(handlerThread.getLooper());
    }

    /**
     * The constructor is private so that only the holder creates the instance, and it calls
     * startThread so the handler is already set when getInstance returns.
     */
    private UploadManager() {
        startThread();
    }

    public static final String ACTION = null;
    public static final String EXTRA = null;

    /**
     * Synchronized so that concurrent callers reach the handler one at a time; its and ndap are
     * passed unchanged to UploadHandler.schedule. The else branch only logs, so the request is
     * dropped rather than queued.
     */
    public synchronized void postUpload(int its, boolean ndap) {
        if (this.handler != null) {
            this.handler.schedule(its, ndap);
        } else {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 18),
                    Base64DecryptUtils.decrypt(new byte[]{}, 48));
        }
    }

    /**
     * Returns true only when the reply parses as JSON with status 0. optInt falls back to 0, so a
     * reply without that field also counts as success, and the whole object goes to
     * CloudConfigManager.postConfigAsync.
     */
    private boolean handleResponse(String response) {
        boolean result = false;
        try {
            JSONObject responseJsonObj = new JSONObject(response);
            int code = responseJsonObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 65));
            if (code == 0) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 149),
                        Base64DecryptUtils.decrypt(new byte[]{}, 190));
                CloudConfigManager.postConfigAsync(responseJsonObj);
                result = true;
            } else if (code == -3) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 238),
                        Base64DecryptUtils.decrypt(new byte[]{}, 58));
                com.xiaomi.onetrack.config2.ConfigManager.getInstance().fetchConfig();
            } else {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 176),
                        Base64DecryptUtils.decrypt(new byte[]{}, 60) + code);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 33),
                    HexDecryptUtils.decrypt(new byte[]{}, 51), e);
        }
        return result;
    }

    // Uploads stored batches one after another until the last batch has been sent.
    public boolean uploadEvents(int its) {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 167),
                HexDecryptUtils.decrypt(new byte[]{}, 119));
        while (true) {
            // A null result means nothing is left to send for this its, and that counts as
            // success.
            QueryResult qr = EventStore.getInstance().queryBatch(its);
            if (qr == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 28),
                        HexDecryptUtils.decrypt(new byte[]{}, 127) + its);
                return true;
            }
            ArrayList<Long> ids = qr.ids;
            boolean result = uploadBatch(qr.events);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 211),
                    Base64DecryptUtils.decrypt(new byte[]{}, 37) + result);
            // Returning before deleteByIds keeps the failed batch stored, so it can be sent again
            // on a later call.
            if (!result) {
                return false;
            }
            int deleted = EventStore.getInstance().deleteByIds(ids);
            // If no rows were deleted, the next query would return the same batch and resend it
            // forever, so the loop ends here. The new Throwable only adds a stack trace to the
            // log.
            if (deleted == 0) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 79),
                        Base64DecryptUtils.decrypt(new byte[]{}, 239), new Throwable());
                return true;
            } else if (qr.isLast) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 122),
                        Base64DecryptUtils.decrypt(new byte[]{}, 165) + its);
                return true;
            }
        }
    }

    /**
     * The result stays false on any exception while compressing, encrypting or posting, and when
     * the response is null or empty.
     */
    private boolean uploadBatch(JSONArray events) {
        boolean result = false;
        try {
            String region = IdentityUtil.getInstance().getRegion();
            String jsonEvents = events.toString();
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 135),
                    Base64DecryptUtils.decrypt(new byte[]{}, 176) + jsonEvents);
            byte[] gzipEvents = gzip(jsonEvents);
            // If gzip fails, it returns null and encrypt passes null on. Reading
            // encryptedEvents.length in the next log call then throws, and the catch turns that
            // into a false result.
            byte[] encryptedEvents = encrypt(gzipEvents);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 236),
                    Base64DecryptUtils.decrypt(new byte[]{}, 47) + jsonEvents.length()
                    + HexDecryptUtils.decrypt(new byte[]{}, 181) + encryptedEvents.length);
            String response = HttpUtils.postBytes(region, encryptedEvents);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{116, 4, 104, 7, 102, 2, 103, 21, 80, 62, 89, 48, 94, 59}, 33),
                    HexDecryptUtils.decrypt(new byte[]{}, 247) + response);
            if (!TextUtils.isEmpty(response)) {
                result = handleResponse(response);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 61),
                    HexDecryptUtils.decrypt(new byte[]{}, 96), e);
        }

        return result;
    }

    private static byte[] gzip(String jsonStr) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gzipOutputStream = null;
        try {
            // The uncompressed byte length is only the buffer's starting capacity. Compressed
            // output is usually smaller, so the buffer rarely needs to grow.
            byteArrayOutputStream = new ByteArrayOutputStream(jsonStr.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 80)).length);
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(jsonStr.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 60)));
            // finish writes the remaining compressed data and the gzip trailer into the buffer.
            // Calling toByteArray before this would return an incomplete stream.
            gzipOutputStream.finish();
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 199),
                    Base64DecryptUtils.decrypt(new byte[]{}, 77) + e.toString());
        } finally {
            IoUtils.closeQuietly(byteArrayOutputStream);
            IoUtils.closeQuietly(gzipOutputStream);
        }
        return null;
    }

    private byte[] encrypt(byte[] gzipped) {
        // This null check is the path taken when gzip has failed.
        if (gzipped == null) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 189),
                    HexDecryptUtils.decrypt(new byte[]{}, 176));
            return null;
        } else {
            // The key is read from the current config on every call, so a batch is always
            // encrypted with whatever the first config value holds at that moment.
            byte[] key = AdEvent2.decode(ConfigManager.getInstance().getValues()[0]);
            byte[] encrypted = BannerView.encrypt(gzipped, key);
            return encrypted;
        }
    }

}
