/*
 * Checks whether a view has stayed at least half visible for an exposure period and then calls
 * onAdShow once. The object is a Runnable that reposts itself on the given handler every tenth of
 * TimeUtils.durationMillis while it waits. visibleSince marks when the current visible stretch
 * began and is reset whenever the view drops below the threshold. After the callback fires, shown
 * stays true and later runs return at once; the caller must post the first run.
 */
package app2.ads.sdk.core.impl.overlay;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;

import app2.ads.sdk.core.impl.util.TimeUtils;

public class Placeholder implements Runnable {
    /**
     * Half of TimeUtils.durationMillis, e.g. 2000 gives 1000 ms of unbroken visibility.
     */
    public final int exposureMillis = TimeUtils.durationMillis / 2;
    public long visibleSince = 0;
    public boolean shown = false;
    public interface AdImageCallback {
        void onAdShow();
    }

    public Handler handler;
    public AdImageCallback callback;
    public View view;
    public Placeholder(Handler handler, View view, AdImageCallback callback) {
        this.handler = handler;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void run() {
        if (shown) {
            return;
        }
        // A null view stops polling because nothing is reposted.
        if (view == null) {
            visibleSince = 0;
            return;
        }
        boolean isVisibleEnough = isVisibleEnough(view, 0.5);
        if (isVisibleEnough) {
            long now = System.currentTimeMillis();
            // The stretch starts only on the first visible poll, so time counts from when
            // visibility began, not from each poll.
            if (visibleSince == 0) {
                visibleSince = now;
            }
            // TimeUtils.milliseconds gets the stretch start and the threshold; when it returns
            // true, pending reposts are dropped and shown is set before the callback runs.
            if (TimeUtils.milliseconds(visibleSince, exposureMillis)) {
                handler.removeCallbacks(this);
                shown = true;
                notifyShown();
                return;
            }
            handler.postDelayed(this, TimeUtils.durationMillis / 10);
            return;
        } else {
            // Polling goes on while the view is hidden, but the visible stretch starts over.
            handler.postDelayed(this, TimeUtils.durationMillis / 10);
            visibleSince = 0;
            shown = false;
        }
    }

    public final void notifyShown() {
        callback.onAdShow();
    }

    /**
     * Before KitKat, a non-null window token is the attachment test.
     */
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
        // getGlobalVisibleRect returns false when no part of the view is on screen.
        if (!view.getGlobalVisibleRect(globalRect)) {
            return false;
        }
        int measureWidth = view.getMeasuredWidth();
        int measurHeight = view.getMeasuredHeight();
        // Only height is compared: a measured height of 200 with percentage 0.5 needs a visible
        // rect at least 100 px tall, and a zero measured size counts as not visible.
        return measurHeight > 0 && measureWidth > 0 && globalRect.height() >= measurHeight * percentage;
    }

}
