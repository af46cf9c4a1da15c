package app.cache.store.clock.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.cjwqjh.mi.R;
import com.kxlzdh.NotifyReceiver;

import java.io.File;
import java.util.HashMap;

public class Placeholder {
    /**
     * 通知管理类
     */
    public static Placeholder instance;
    public RemoteViews remoteViews;
    public NotificationManager notificationManager;
    public Notification notification;
    public HashMap<String, File> downloadedFiles;
    public HashMap<String, String> notificationIds;//<url, notification id>
    public Context appContext;
    public int iconRes = R.drawable.zs3;
    public NotificationCompat.Builder builder;

    public Placeholder(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 51));
        this.appContext = context;
        notificationIds = new HashMap<>();
        downloadedFiles = new HashMap<>();
    }

    public static Placeholder getInstance(Context context) {
        if (instance == null) {
            instance = new Placeholder(context);
        }
        return instance;
    }

    public long computeHash(byte[] bytes) {
        long hashValue = 0;
        long temp;
        for (byte nByte : bytes) {
            hashValue = (hashValue << 4) + (nByte & 0xFF);

            temp = hashValue & ~0xFFFFFFFL;
            if (temp != 0) {
                hashValue ^= temp >> 24;
                hashValue ^= temp;
            }
        }
        return hashValue;
    }

    public final int hashId(String str) {
        long id = computeHash(str.getBytes());
        return (int) (id & 0xFFFFFFFFL);
    }

    public void cancelNotification(String url) {
        if (notificationManager == null) {
            return;
        }
        String num = notificationIds.get(url);
        if (!TextUtils.isEmpty(num)) {
            notificationManager.cancel(Integer.parseInt(num));
            notificationIds.remove(url);
        }
        downloadedFiles.remove(url);
    }

    public File getFile(String url) {
        return downloadedFiles.get(url);
    }

    public void showCompleted(File file, String url) {
        if (notificationManager == null || builder == null) {
            return;
        }
        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.ftm, View.GONE);
            remoteViews.setTextViewText(R.id.fp2, Base64DecryptUtils.decrypt(new byte[]{}, 48));
            remoteViews.setViewVisibility(R.id.ddp, View.VISIBLE);
            remoteViews.setProgressBar(R.id.ftm, 100, 100, false);
        } else {
            builder.setContentText(HexDecryptUtils.decrypt(new byte[]{}, 233));
            builder.setProgress(100, 100, false);
        }
        String num = HexDecryptUtils.decrypt(new byte[]{}, 97);
        if (notificationIds != null && !TextUtils.isEmpty(url) && notificationIds.containsKey(url)) {
            num = notificationIds.get(url);
        }
        if (!TextUtils.isEmpty(num)) {
            notificationManager.notify(Integer.parseInt(num), builder.build());
        }
        downloadedFiles.put(url, file);
    }

    public void cancelById(int notificationId) {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
            notificationIds.remove(String.valueOf(notificationId));
        }
    }

    public final NotificationCompat.Builder buildBaseNotification(Context context, int notificationId, String title, String content, String url, int icon, int which) {
        Intent msgIntent = new Intent(context, NotifyReceiver.class);
        msgIntent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 212));
        msgIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 80), which);
        msgIntent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 228), notificationId);
        msgIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 243), url);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String mychannel = String.valueOf(notificationId);
            NotificationChannel notificationChannel = new NotificationChannel(mychannel, title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(content);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(notificationId))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    public void showNotification(String fileName, String content, String url, int which, int style) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int notificationId = hashId(url);

        notificationIds.put(url, String.valueOf(notificationId));
        // style 2 uses the custom layout, style 3 reuses the current builder
        if (style == 2) {
            builder = buildRemoteNotification(appContext, notificationId, fileName, content, url, iconRes, which);
        } else if (style != 3) {
            remoteViews = null;
            builder = buildBaseNotification(appContext, notificationId, fileName, content, url, iconRes, which);
        }
        notification = builder.build();
        cancelById(notificationId);
        notificationManager.notify(notificationId, notification);
    }

    public void updateProgress(int progress, String url) {
        if (notificationManager == null || builder == null) {
            return;
        }
        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.ftm, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.ddp, View.GONE);
            remoteViews.setProgressBar(R.id.ftm, 100, progress, false);
        } else {
            builder.setContentText(progress + Base64DecryptUtils.decrypt(new byte[]{}, 106));
            builder.setProgress(100, progress, false);
            if (progress >= 100) {
                builder.setContentText(HexDecryptUtils.decrypt(new byte[]{}, 17));
            }
        }
        String num = notificationIds.get(url);
        if (!TextUtils.isEmpty(num)) {//下载完成回调回来可以已经不清楚数据了
            notificationManager.notify(Integer.parseInt(num), builder.build());
        }

    }

    public final NotificationCompat.Builder buildRemoteNotification(Context context, int notificationId, String title, String content, String url, int icon, int which) {
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.gm9);
        remoteViews.setImageViewResource(R.id.ljj, icon);
        remoteViews.setTextViewText(R.id.fp2, title);
        remoteViews.setTextViewText(R.id.ddp, content);
        Intent msgIntent = new Intent(context, NotifyReceiver.class);
        msgIntent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 246));
        msgIntent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 61), which);
        msgIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 248), notificationId);
        msgIntent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 150), url);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String mychannel = String.valueOf(notificationId);
            NotificationChannel notificationChannel = new NotificationChannel(mychannel, title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(content);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(notificationId))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(notificationId))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }


}
