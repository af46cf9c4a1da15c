/*
 * Shows a given view as a floating panel through an activity's WindowManager and can take it away
 * again after a set delay. create stores the view and duration. addOverlay finds the view's
 * activity, caches that activity's WindowManager, copies the view's own size into the shared
 * layout params and adds the view, then, for a positive duration, schedules removeOverlay on the
 * main looper. The added flag ties the two calls together so each acts only when the view is in
 * the opposite state; every failed check or exception is logged and ends the call without
 * throwing.
 */
package app2.ads.sdk.core.impl.overlay;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import adsdk.core.internal.common.base.util.AppContext;
import adsdk.core.internal.common.base.util.Logger3;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder;

public class AdEvent2 {

    public WindowManager windowManager;
    /**
     * Built once per instance during field initialisation, so every addOverlay call changes and
     * reuses this same params object.
     */
    public final WindowManager.LayoutParams layoutParams = createLayoutParams();

    /**
     * Lift from the bottom edge: because gravity includes BOTTOM, layoutParams.y counts upward
     * from there.
     */
    public int yOffset = Placeholder.dpToPx(AppContext.getContext(), 30.0F);
    public View view;
    /**
     * Zero or negative means no automatic removal; the view stays until removeOverlay is called.
     */
    public long durationMillis;
    /**
     * True only between a successful addView and a successful removeView, which keeps the view
     * from being added twice or removed when the manager does not hold it.
     */
    public boolean added;

    public static AdEvent2 create(View v, long durationMillis) {
        AdEvent2 c = new AdEvent2();
        c.view = v;
        c.durationMillis = durationMillis;
        return c;
    }

    /**
     * Fetched from the first activity passed and then cached, so later calls reuse that manager
     * even if a different activity is passed.
     */
    public final WindowManager getWindowManager(Activity activity) {
        if (windowManager == null) {
            windowManager = (WindowManager) activity.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 244));
        }
        return windowManager;
    }

    public void addOverlay() {
        if (view == null) {
            Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 94));
            return;
        }
        Activity topActivity = app2.sdk.core.base.internal.util.AdEvent2.getActivity(view);
        // The view must resolve to an activity that isActivityGone does not reject; otherwise
        // nothing is added.
        if (topActivity == null || app2.sdk.core.base.internal.util.AdEvent2.isActivityGone(topActivity)) {
            Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 213));
            return;
        }

        WindowManager wm = getWindowManager(topActivity);
        if (wm == null) {
            Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 159));
            return;
        }
        if (!added) {
            try {
                // A width and height already set on the view replace the WRAP_CONTENT defaults; a
                // view with no params keeps the defaults.
                ViewGroup.LayoutParams possibleLP = view.getLayoutParams();
                if (possibleLP != null) {
                    layoutParams.width = possibleLP.width;
                    layoutParams.height = possibleLP.height;
                }
                layoutParams.y = yOffset;
                wm.addView(view, layoutParams);
                // Set only after addView returns, so an exception leaves added false and a later
                // call can try again.
                added = true;
            } catch (Exception e) {
                Logger3.error(Base64DecryptUtils.decrypt(new byte[]{}, 113), HexDecryptUtils.decrypt(new byte[]{}, 227), e);
            }
        }
        // Each call with a positive duration posts its own removal, e.g. 5000 removes the view
        // about 5 s later on the main thread; if the add above failed, removeOverlay finds added
        // false and does nothing.
        if (durationMillis > 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeOverlay();
                }
            }, durationMillis);
        }

    }

    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Not focusable and not touch-modal, so keyboard focus stays with the activity and touches
        // outside the view pass to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // An application-level window is tied to the activity, which is why the manager is taken
        // from that activity.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Bottom-centred; together with yOffset this puts the view 30 dp above the bottom edge.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }


    /**
     * Runs the same checks as addOverlay; if the activity is gone, the view is not removed and
     * added stays true.
     */
    public void removeOverlay() {
        if (view == null) {
            Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 13));
            return;
        }
        Activity topActivity = app2.sdk.core.base.internal.util.AdEvent2.getActivity(view);
        if (topActivity == null || app2.sdk.core.base.internal.util.AdEvent2.isActivityGone(topActivity)) {
            Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 121));

            return;
        }

        WindowManager wm = getWindowManager(topActivity);
        if (wm == null) {
            Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 163));
            return;
        }

        if (added) {
            try {
                wm.removeView(view);
                // Cleared only after removeView succeeds, so a failed removal can be retried.
                added = false;
            } catch (Exception e) {
                Logger3.error(Base64DecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 172), e);
            }
        }
    }
}
