/*
 * Click handler for the download button of the timeout dialog. Each click records count event
 * 2206, then builds an intent whose URI is HyUtils.urlPrefix followed by the parameters that
 * HyUtils produces for this context. The activity opens in a new task when something can handle
 * the intent; otherwise the user sees a short toast.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

public class OpenDownloadPageListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity the dialog was shown on; it supplies the URL parameters, the package manager
     * and the launch.
     */
    public final Context context;
    public final AntiDialogManager parent;

    public OpenDownloadPageListener(AntiDialogManager parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    /**
     * 点击时进行埋点统计，然后打开页面
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 303, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        OneTrackNumBean gamecenterClickNumBean = new OneTrackNumBean.Builder().num(2206).build();
        DataCollectFactory.getInstance().trackNum(gamecenterClickNumBean);
        Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 255), Uri.parse(HyUtils.urlPrefix + HyUtils.getUrlParams(context)));
        // NEW_TASK lets the launch succeed even when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Checking resolution first avoids an ActivityNotFoundException when no installed app
        // handles the intent, and falls back to a toast instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, HexDecryptUtils.decrypt(new byte[]{}, 108), Toast.LENGTH_SHORT).show();
        }
    }
}
