// Plain stand-in for the MiMo ad SDK's touch-recording layout: keeps the last tap on it for the click report.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app2.ad.sdk.core.internal.tracking.AdEvent2;

public class EventRecordFrameLayout extends FrameLayout {
    private final AdEvent2 tap = new AdEvent2();

    public EventRecordFrameLayout(Context context) {
        super(context);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            tap.adLoadedCallback = (int) event.getX();
            tap.adData = (int) event.getY();
            tap.message = (int) event.getRawX();
            tap.progressDialog = (int) event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            tap.imagePath = (int) event.getX();
            tap.notchEnabled = (int) event.getY();
            tap.reshowMessageTask = getWidth();
            tap.adTracker = getHeight();
        }
        return super.onInterceptTouchEvent(event);
    }

    /** The last tap: down and up points, the view's size and the down point on the screen. */
    public AdEvent2 getViewEventInfo() {
        return tap;
    }
}
