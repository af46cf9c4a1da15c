/*
 * Pins an activity to the orientation it is currently showing, and later puts back whatever
 * orientation it had requested before. lockOrientation and restoreOrientation wrap
 * lockCurrentOrientation and restoreAllOrientations, and they log an IllegalStateException instead
 * of passing it on. Locking acts only when the activity's requested orientation is in
 * lockableOrientations. It then stores that original request in activityOrientations, keyed by
 * activity. Restoring replays every stored request and then empties the map, so restore changes
 * nothing unless a lock came first.
 */
package com.qq.sdk.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 活动方向锁定器
 * 用于锁定和恢复活动的屏幕方向
 * 可以根据当前活动的方向锁定为横向或竖向屏幕
 */
public class ActivityOrientationLocker {
    // 可锁定的方向集合，包含未指定、用户、传感器等可随设备旋转的方向
    public static final Set<Integer> lockableOrientations;

    /**
     * Weak keys let a garbage-collected activity drop out without a restore, and
     * restoreAllOrientations logs when more than one entry is present.
     */
    public Map<Activity, Integer> activityOrientations = new WeakHashMap<Activity, Integer>(1);

    static {
        // Despite its name, this holds the device API level, which decides which constants the set
        // includes.
        int orientation = Build.VERSION.SDK_INT;
        // 根据SDK版本初始化锁定方向集合
        Set<Integer> set;
        // From API 18, SCREEN_ORIENTATION_FULL_USER is also treated as lockable, because that
        // constant exists only from that level.
        if (orientation >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            set = new HashSet<>(Arrays.asList(
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                    ActivityInfo.SCREEN_ORIENTATION_USER,
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                    ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            ));
        } else {
            set = new HashSet<>(Arrays.asList(
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                    ActivityInfo.SCREEN_ORIENTATION_USER,
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR
            ));
        }
        // Wrapped read-only, so code using the public field cannot change which requested
        // orientations get locked.
        lockableOrientations = Collections.unmodifiableSet(set);
    }

    /**
     * 锁定活动的当前屏幕方向
     *
     * @param activity 要锁定方向的活动
     */
    public void lockOrientation(Activity activity) {
        // Only IllegalStateException is caught and logged; any other runtime exception still
        // reaches the caller.
        try {
            lockCurrentOrientation(activity);
        } catch (IllegalStateException e) {
            // 记录异常
            Logger2.logWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 201), e);
        }
    }

    /**
     * 恢复所有被锁定活动的屏幕方向
     */
    public void restoreOrientation() {
        // As with locking, only IllegalStateException is swallowed here.
        try {
            restoreAllOrientations();
        } catch (IllegalStateException e) {
            // 记录异常
            Logger2.logWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 46), e);
        }
    }

    /**
     * 锁定活动的当前屏幕方向
     * 如果当前方向允许锁定，则根据当前方向锁定为横向或竖向
     */
    public void lockCurrentOrientation(Activity activity) {
        // This is the orientation the activity asked for, not the one on screen, and it is also
        // the value stored for a later restore.
        int requestedOrientation = activity.getRequestedOrientation();

        // A fixed request such as PORTRAIT is not in the set, so nothing is locked or recorded.
        // Calling lock twice in a row does not overwrite the stored original, because the first
        // call leaves a fixed request behind.
        if (lockableOrientations.contains(Integer.valueOf(requestedOrientation))) {
            // 获取当前屏幕方向和显示旋转角度
            int orientation = activity.getResources().getConfiguration().orientation;
            // Rotation tells the two physical variants of landscape or portrait apart, which the
            // configuration orientation alone cannot do.
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

            // 打印当前方向和旋转角度
            Logger2.logWithArgs(Base64DecryptUtils.decrypt(new byte[]{}, 90)
                    + (orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? HexDecryptUtils.decrypt(new byte[]{101, 4, 106, 14, 125, 30, 127, 15, 106}, 9)
                    : Base64DecryptUtils.decrypt(new byte[]{81, 105, 78, 88, 74, 81, 61, 61, 10}, 50))
                    + Base64DecryptUtils.decrypt(new byte[]{}, 51) + rotation, new Object[0]);

            // 根据当前方向锁定为横向或竖向
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 如果当前横向，锁定为横向或反向横向（基于SDK版本和旋转角度）
                if (isSdkAbove8() && (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270)) {
                    // Example: landscape with ROTATION_270 locks to REVERSE_LANDSCAPE, while
                    // ROTATION_90 falls through to plain LANDSCAPE.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                // 如果当前竖向，锁定为竖向或反向竖向（基于SDK版本和旋转角度）
                if (isSdkAbove8() && (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_90)) {
                    // Example: portrait with ROTATION_180 or ROTATION_90 locks to
                    // REVERSE_PORTRAIT, while ROTATION_0 gives PORTRAIT.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            // 记录活动的原始方向
            activityOrientations.put(activity, requestedOrientation);
        }
    }

    /**
     * 恢复所有被锁定活动的屏幕方向
     */
    public void restoreAllOrientations() {
        // The field is public and not final, so it can be set to null from outside; in that case
        // only a message is logged.
        if (activityOrientations == null) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 88));
            return;
        }
        // More than one entry means several activities were locked without a restore in between;
        // all of them are still restored below.
        if (activityOrientations.size() > 1) {
            // 记录同时存在多个缓存的警告
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 180));
        }
        // 遍历并恢复每个活动的原始方向
        for (Activity activity : activityOrientations.keySet()) {
            // Weak keys can appear as null during iteration once an activity is collected, so
            // those entries are skipped.
            if (activity != null) {
                // Puts back the request the activity had before locking, for example UNSPECIFIED,
                // so it follows the sensor again.
                activity.setRequestedOrientation(activityOrientations.get(activity).intValue());
            }
        }
        // 清空方向缓存
        activityOrientations.clear();
    }

    // 检查是否支持SDK版本8以上
    private boolean isSdkAbove8() {
        // At API 8 and below only plain LANDSCAPE and PORTRAIT are used, since the REVERSE_
        // constants exist from API 9.
        return Build.VERSION.SDK_INT > 8;
    }
}
