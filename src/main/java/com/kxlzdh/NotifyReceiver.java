/*
 * Reacts to a tap on a download notification. Each String extra is read as a download URL. If
 * Placeholder holds an existing file for that URL, the file is opened as an APK for install and
 * that URL's notification is cancelled; otherwise the tap does nothing.
 */
package com.kxlzdh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import java.io.File;

import app.cache.store.clock.notification.Placeholder;

/**
 * A tap on a download notification: a finished download is opened for installing and its
 * notification goes away; a running one goes on.
 */
public class NotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (!(value instanceof String)) {
                continue;
            }
            String url = (String) value;
            File file = Placeholder.getInstance(context).getFile(url);
            if (file != null && file.exists()) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                // From Android N a file: URI may not be handed to another app, so a FileProvider
                // content URI is built instead, and the grant flag lets the installer read it.
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                        : Uri.fromFile(file);
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
                Placeholder.getInstance(context).cancelNotification(url);
            }
        }
    }
}
