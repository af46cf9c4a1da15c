package app2.ads.sdk.core.impl.overlay;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;

import app2.ads.sdk.core.impl.util.TimeUtils;

public class Placeholder implements Runnable {
    public final int adData = TimeUtils.durationMillis / 2;
    public long message = 0;
    public boolean progressDialog = false;
    public interface AdImageCallback {
        void onAdShow();
    }

    public Handler adTracker;
    public AdImageCallback imagePath;
    public View reshowMessageTask;
    public Placeholder(Handler adTracker, View reshowMessageTask, AdImageCallback imagePath) {
        this.adTracker = adTracker;
        this.imagePath = imagePath;
        this.reshowMessageTask = reshowMessageTask;
    }

    @Override
    public void run() {
        if (progressDialog) {
            return;
        }
        if (reshowMessageTask == null) {
            message = 0;
            return;
        }
        boolean isVisibleEnough = isVisibleEnough(reshowMessageTask, 0.5);
        if (isVisibleEnough) {
            long now = System.currentTimeMillis();
            if (message == 0) {
                message = now;
            }
            if (TimeUtils.milliseconds(message, adData)) {
                adTracker.removeCallbacks(this);
                progressDialog = true;
                notifyShown();
                return;
            }
            adTracker.postDelayed(this, TimeUtils.durationMillis / 10);
            return;
        } else {
            adTracker.postDelayed(this, TimeUtils.durationMillis / 10);
            message = 0;
            progressDialog = false;
        }
    }

    public final void notifyShown() {
        imagePath.onAdShow();
    }

    public final boolean isAttached(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return view.isAttachedToWindow();
        } else {
            IBinder token = view.getWindowToken();
            return token != null;
        }
    }

    @SuppressLint("NewApi")
    public final boolean isVisibleEnough(View view, double percentage) {
        if (view == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (! (view.getWindowVisibility() == View.VISIBLE && view.isAttachedToWindow()) ) {
                return false;
            }
        } else if (!(view.getWindowVisibility() == View.VISIBLE && isAttached(view))) {
            return false;
        }
        Rect globalRect = new Rect();
        if (!view.getGlobalVisibleRect(globalRect)) {
            return false;
        }
        int measureWidth = view.getMeasuredWidth();
        int measurHeight = view.getMeasuredHeight();
        return measurHeight > 0 && measureWidth > 0 && globalRect.height() >= measurHeight * percentage;
    }

}
