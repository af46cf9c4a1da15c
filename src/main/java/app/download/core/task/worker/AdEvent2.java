/*
 * Runs a resumable HTTP download as a WorkManager job. enqueue submits a one-time request carrying
 * input Data, and input builds the first three keys of that Data. startWork reads those keys and
 * calls download. download checks for a partial file, asks the server for the bytes after the
 * existing length, and streams a 206 response into the file at that offset. Start, progress,
 * completion and failure go out as AbstractAppInitializer events on the default EventBus, and
 * through Placeholder when the notification flag is set. The fields hold per-run state shared by
 * download, its OkHttp callback and onStopped, which cancels the pending call.
 */
package app.download.core.task.worker;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import org.greenrobot.eventbus.EventBus;

import app.cache.store.clock.notification.Placeholder;
import app.cache.store.clock.util.Logger2;
import app.cache.store.clock.worker.AbstractAppInitializer;
import app.download.core.task.util.DownloadFiles;
import app.download.core.task.util.DownloadReporter;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 任务
 */
public class AdEvent2 extends ListenableWorker {


    /**
     * A new client is created on each download call.
     */
    public OkHttpClient httpClient;
    /**
     * Opened in download when the file already exists, otherwise opened in the response handler,
     * and closed in its finally block after streaming.
     */
    public RandomAccessFile outputFile;
    /**
     * Bytes already on disk before this run. It becomes the start offset in the request header and
     * the seek position, and is zero when no file exists.
     */
    public long existingLength;
    /**
     * Kept so onStopped can cancel the request while it is in flight.
     */
    public Call downloadCall;
    /**
     * Highest whole percent reported so far. It starts at 0, so the first progress event fires
     * once progress reaches 1.
     */
    public int lastProgress;

    /**
     * WorkManager creates instances from the enqueued request, and the parameters carry the input
     * Data.
     */
    public AdEvent2(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /** Starts a download with WorkManager; the input holds what startWork reads (url, file, flags). */
    public static OneTimeWorkRequest enqueue(Context context, Data inputData) {
        // The worker class given here is the one WorkManager instantiates, and startWork then runs
        // with inputData.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AdEvent2.class).setInputData(inputData).build();
        // Returning the request lets the caller track it by its id.
        WorkManager.getInstance(context).enqueue(request);
        return request;
    }

    /** The input that startWork reads, under its keys: the file's URL, where it is saved, whether a notification shows. */
    public static Data input(String url, String destPath, boolean showNotification) {
        // These keys must match the ones startWork reads. Keys not set here fall back to the
        // defaults used in startWork.
        return new Data.Builder()
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 20), url)
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 221), destPath)
                .putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 75), showNotification)
                .build();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        // The call is cancelled after the base class records the stop. OkHttp then ends the call
        // with an IOException, and that exception fails the future.
        super.onStopped();
        Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 96), null);
        if (downloadCall != null) {
            downloadCall.cancel();
        }
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // The future completes only through the callback built here: onResponse marks success and
        // onFailure fails it with the exception. The lambda's return value only serves as a debug
        // tag for the adapter.
        return CallbackToFutureAdapter.getFuture(completer -> {
            Callback callback = new Callback() {
                @Override
                public void onResponse(Call request, Response response) {
                    completer.set(ListenableWorker.Result.success());
                }

                @Override
                public void onFailure(Call request, IOException e) {
                    completer.setException(e);
                }
            };
            Data inputData = getInputData();
            String url = inputData.getString(Base64DecryptUtils.decrypt(new byte[]{}, 20));
            String destPath = inputData.getString(Base64DecryptUtils.decrypt(new byte[]{}, 221));
            boolean showNotification = inputData.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 75), false);
            // Defaults apply when a key is missing: 1 for the two ints, -1 for downloadedSize and
            // true for notch.
            int retry = inputData.getInt(HexDecryptUtils.decrypt(new byte[]{}, 37), 1);
            int busy = inputData.getInt(HexDecryptUtils.decrypt(new byte[]{}, 85), 1);
            long downloadedSize = inputData.getLong(HexDecryptUtils.decrypt(new byte[]{}, 244), -1L);
            boolean notch = inputData.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 37), true);
            String bigFileUrl = inputData.getString(HexDecryptUtils.decrypt(new byte[]{}, 83));
            String renameFile = inputData.getString(HexDecryptUtils.decrypt(new byte[]{}, 70));
            // download returns as soon as the HTTP call is enqueued, and the result arrives later
            // through callback.
            download(url, destPath, downloadedSize, bigFileUrl, renameFile, showNotification, notch, retry, busy, callback);
            return callback;
        });
    }


    /**
     * Forwards only when the flag is set. The download loop calls this only when the whole percent
     * rises, so there are at most about 100 updates per run.
     */
    public final void updateProgress(int currentProgress, String url, boolean showNotification) {
        if (showNotification) {
            Placeholder.getInstance(getApplicationContext()).updateProgress(currentProgress, url);
        }
    }

    /**
     * Passes its arguments on to Placeholder only when the flag is set.
     */
    public final void showNotification(boolean showNotification, String url, String destPath, int responseCode, int retry, String bigFilePath) {
        if (showNotification) {
            Placeholder.getInstance(getApplicationContext()).showNotification(url, destPath, bigFilePath, responseCode, retry);
        }
    }

    /**
     * Every status change reaches listeners this way. In download, the second constructor argument
     * is 0 at start, 1 for progress, 2 when finished and 3 on failure.
     */
    public void postEvent(AbstractAppInitializer event) {
        EventBus.getDefault().post(event);
    }

    public void download(String url, final String destPath, long downloadedSize, final String bigFilePath, String renameFile, final boolean showNotification, final boolean notch, final int retry, final int busy, final Callback callback) {
        // The target file is destPath with a fixed string appended.
        File saveFile = new File(destPath + HexDecryptUtils.decrypt(new byte[]{}, 19));
        String path = Base64DecryptUtils.decrypt(new byte[]{}, 239) + saveFile.getPath();
        Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 202), path, null);
        // Resume case: the current file length becomes the range start. If opening or measuring
        // the file fails, the caller's callback receives the failure.
        if (saveFile.exists() && !saveFile.isDirectory()) {   // 如果文件已经存在，向已经存在的文件中追加。
            try {
                outputFile = new RandomAccessFile(saveFile, HexDecryptUtils.decrypt(new byte[]{}, 191));
                existingLength = outputFile.length();
            } catch (FileNotFoundException e) {           // 捕捉FileNotFoundException
                callback.onFailure(null, e);
            } catch (IOException e) {
                callback.onFailure(null, e);
            }
        } else {
            // With no file present, the request starts at byte 0, and outputFile is opened later
            // in the response handler.
            existingLength = 0;
        }


        String code = Base64DecryptUtils.decrypt(new byte[]{}, 178) + existingLength;
        Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 109), code);
        httpClient = new OkHttpClient();

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // The header value embeds existingLength between two fixed strings. The handler below
        // accepts only a 206 partial response.
        String data = HexDecryptUtils.decrypt(new byte[]{}, 75) + existingLength + Base64DecryptUtils.decrypt(new byte[]{}, 36);
        builder.addHeader(HexDecryptUtils.decrypt(new byte[]{}, 69), data);
        Request request = builder.build();
        // enqueue runs the call on OkHttp's dispatcher thread, so both handlers below run off the
        // worker's thread.
        downloadCall = httpClient.newCall(request);
        downloadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure before any response: stage 3 is posted with the input's downloadedSize,
                // then the future fails.
                postEvent(new AbstractAppInitializer(downloadedSize, 3, (int) downloadedSize, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                // 响应码为 206
                int responseCode = response.code();
                String s = HexDecryptUtils.decrypt(new byte[]{}, 50) + responseCode;
                Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 181), s, null);
                // Only a 206 response is streamed. Any other code, 200 included, goes to the
                // failure branch.
                if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                    long contentLength = 0L;
                    InputStream is = null;
                    try {
                        // This is the length of the body being sent, or -1 when the server gives
                        // none.
                        contentLength = response.body().contentLength();
                        String currContentLength = Base64DecryptUtils.decrypt(new byte[]{}, 206);
                        String sLen = HexDecryptUtils.decrypt(new byte[]{}, 113) + contentLength;
                        Logger2.e(currContentLength, sLen, null);
                        showNotification(showNotification, bigFilePath, renameFile, retry, busy, url);
                        postEvent(new AbstractAppInitializer(downloadedSize, 0, 0, (int) (((float) contentLength * 1.0f) / contentLength * 100)));

                        byte[] buff = new byte[2048];
                        int len;
                        //读取服务器返回的文件流
                        is = response.body().byteStream();
                        //向已经存在的文件中追加
                        if (outputFile == null) {
                            outputFile = new RandomAccessFile(saveFile, Base64DecryptUtils.decrypt(new byte[]{}, 196));
                        }
                        // Progress includes bytes already on disk. For example, with 1000 existing
                        // bytes and a 3000-byte body, total is 4000, and a first 1000-byte read
                        // gives 2000/4000, which is 50%.
                        long written = existingLength;
                        long total = contentLength + written;
                        //跳过已经下载的字节
                        outputFile.seek(written);
                        while ((len = is.read(buff)) != -1) {
                            written += len;
                            outputFile.write(buff, 0, len);

                            // Float division is truncated by the int cast: 2047 of 4096 bytes is
                            // 49.97, which is reported as 49.
                            int currentProgress = (int) (((float) written * 1.0f) / total * 100);

                            // This gate keeps notifications and events from firing on every
                            // 2048-byte read.
                            if (currentProgress > lastProgress) {
                                lastProgress = currentProgress;

                                // After each write the file pointer equals written, the number of
                                // bytes on disk so far.
                                long downloadedLength = outputFile.getFilePointer();
                                String m = HexDecryptUtils.decrypt(new byte[]{}, 174) + currentProgress;
                                Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 199), m, null);
                                Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 184) + downloadedLength, null);
                                updateProgress(currentProgress, url, showNotification);
                                // 更新进度条
                                postEvent(new AbstractAppInitializer(downloadedSize, 1, currentProgress, downloadedLength));
                            }
                        }
                        // Reached only once the stream reports end of input; a read error jumps to
                        // the catch instead.
                        String name = saveFile.getPath();
                        onDownloadFinished(name, url, showNotification, notch);
                        // 通知下载完成

                        AdEvent2.this.postEvent(new AbstractAppInitializer(downloadedSize, 2, name));

                        // Completes the worker's future with success.
                        callback.onResponse(call, response);
                    } catch (IOException e) {
                        AdEvent2.this.postEvent(new AbstractAppInitializer(downloadedSize, 3, (int) downloadedSize, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        // Close errors are ignored, so they do not change the result already
                        // delivered.
                        try {
                            if (is != null) is.close();
                            if (outputFile != null) outputFile.close();
                        } catch (IOException e) {
                        }
                    }
                } else {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String m = HexDecryptUtils.decrypt(new byte[]{}, 91) + body.toString();
                        Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 150), m, null);
                    }
                    // For a non-206 response, the status line's message becomes the exception
                    // text. That text is used in the failure event and when failing the future.
                    IOException iOException = new IOException(response.message());
                    // 通知下载失败
                    postEvent(new AbstractAppInitializer(downloadedSize, 3, (int) downloadedSize, iOException.getMessage()));
                    callback.onFailure(call, iOException);
                }
            }
        });
    }

    /**
     * Called after a full stream. It shows the completed notification if asked to, reports the
     * download, and, when notch is true, hands the file to DownloadFiles.removeFile.
     */
    public final void onDownloadFinished(String filePath, String url, boolean showNotification, boolean notch) {
        File saveFileDownloaded = new File(filePath);
        if (showNotification) {
            Placeholder.getInstance(getApplicationContext()).showCompleted(saveFileDownloaded, url);
        }
        // The report is sent regardless of either flag.
        DownloadReporter.report(Base64DecryptUtils.decrypt(new byte[]{}, 241), url, filePath);

        if (notch) {
            DownloadFiles.removeFile(getApplicationContext(), saveFileDownloaded);
        }
    }


}
