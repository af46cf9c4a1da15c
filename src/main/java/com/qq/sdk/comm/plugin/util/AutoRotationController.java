/*
 * Rotates an activity to follow the physical device angle from an OrientationEventListener, and
 * also lets the app flip between portrait and landscape by hand. The listener is built in the
 * constructor from the application context. It delivers angles only after setEnabled(true), and it
 * ignores every angle while a Settings.System value does not read 1. orientationState (0 portrait,
 * 1 landscape, 2 reverse landscape) is shared between the listener and toggleOrientation. A manual
 * toggle sets switchPending so the sensor does not undo it at once, and landscapeSwitched and
 * reverseSwitched record where the device has been turned since. Requests made on the activity are
 * reported to the optional OrientationCallback.
 */
package com.qq.sdk.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;

/**
 * 自动旋转控制器。
 * 该类用于管理应用的自动旋转行为，根据设备方向自动调整屏幕方向。
 */
public class AutoRotationController {
    /**
     * Weak, so the controller does not keep a finished activity alive; stop() sets it to null,
     * after which toggleOrientation only logs.
     */
    public WeakReference<Activity> activityRef; // 对Activity的弱引用
    public OrientationEventListener sensorListener; // 方向事件监听器
    public OrientationCallback callback; // 方向变化回调
    public boolean enabled; // 自动旋转是否启用
    public boolean switchPending = false; // 是否有手动方向切换待处理
    /**
     * Holds 0 for portrait, 1 for landscape and 2 for reverse landscape, as assigned by the
     * listener and toggleOrientation.
     */
    public int orientationState = 0; // 当前方向状态
    /**
     * Set to 1 on a sensor-driven return to portrait, and to 0 on a sensor-driven move to either
     * landscape.
     */
    public int pendingState = 0; // 待切换的方向状态
    /**
     * Cleared when toggleOrientation goes to landscape; until it is set again, a portrait angle
     * cannot end the pending switch.
     */
    public boolean landscapeSwitched; // 手动切换后设备是否已转到横屏
    public boolean reverseSwitched; // 手动切换后设备是否已回到竖屏


    /**
     * 构造函数。
     * @param activity 关联的Activity。
     */
    public AutoRotationController(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        // The application context keeps the listener from holding the activity; a new
        // OrientationEventListener starts disabled.
        initListener(activity.getApplicationContext());
    }

    /**
     * 初始化方向事件监听器。
     * @param context 上下文。
     */
    private void initListener(final Context context) {
        if (sensorListener == null) {
            sensorListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Read again for every angle; a missing value defaults to 0, so the angle is
                    // ignored and no state changes.
                    boolean isAutoRotationEnabled = Settings.System.getInt(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 109), 0) == 1;
                    if (!isAutoRotationEnabled) {
                        return;
                    }

                    // 处理竖屏方向角度范围
                    if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {
                        if (switchPending) {
                            // After a manual switch to landscape, the device must first reach a
                            // landscape angle before an upright device can end the pending switch.
                            if (orientationState > 0 && !landscapeSwitched) {
                                return;
                            }
                            // Ends the pending switch and marks the state as portrait without
                            // requesting a new orientation.
                            reverseSwitched = true;
                            switchPending = false;
                            orientationState = 0;
                            return;
                        }
                        // Only a move away from state 1 or 2 triggers a request, since state 0 is
                        // already portrait.
                        if (orientationState > 0) {
                            pendingState = 1;
                            if (callback != null) {
                                callback.onPortrait();
                            }
                            if (activityRef != null && activityRef.get() != null) {
                                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                // State changes only when the activity is still reachable, so a
                                // later portrait angle retries the request; the callback has
                                // already fired either way.
                                orientationState = 0;
                            }
                        } else {
                            return;
                        }
                    } else if (orientation >= 240 && orientation <= 300) {
                        // 处理横屏方向角度范围
                        if (switchPending) {
                            // While a switch is pending, a landscape angle ends it only if the
                            // state is already landscape or reverseSwitched is set; otherwise the
                            // manual portrait is kept.
                            if (orientationState == 1 || reverseSwitched) {
                                landscapeSwitched = true;
                                switchPending = false;
                                orientationState = 1;
                                return;
                            }
                            return;
                        }
                        // Already landscape, so repeated angles in this band cause no new request
                        // or callback.
                        if (orientationState == 1) {
                            return;
                        }
                        pendingState = 0;
                        if (callback != null) {
                            callback.onLandscape();
                        }
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            orientationState = 1;
                        }
                    } else if (orientation > 60 && orientation < 120) {
                        // 处理反向横屏方向角度范围
                        if (!switchPending) {
                            if (orientationState == 2) {
                                return;
                            }
                            pendingState = 0;
                            if (callback != null) {
                                callback.onReverseLandscape();
                            }
                            if (activityRef != null && activityRef.get() != null) {
                                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                orientationState = 2;
                            } else {
                                return;
                            }
                        } else {
                            // Mirrors the landscape band: the pending switch ends only if the
                            // state is already reverse landscape or reverseSwitched is set.
                            if (orientationState != 2 && !reverseSwitched) {
                                return;
                            }
                            landscapeSwitched = true;
                            switchPending = false;
                            orientationState = 2;
                            return;
                        }
                    } else {
                        return;
                    }
                    switchPending = false;
                }
            };
        }
    }

    /**
     * 停止自动旋转，禁用传感器监听器并清除对Activity的引用。
     */
    public void stop() {
        // If setEnabled(true) is called after stop, angles arrive again and callbacks still fire,
        // but the activity can no longer be changed.
        if (sensorListener != null) {
            sensorListener.disable();
            activityRef = null;
        }
    }

    /**
     * 设置方向变化回调。
     * @param callback 方向变化回调实例。
     */
    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置自动旋转是否启用。
     * @param enabled 启用或禁用自动旋转。
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            // The constructor always creates the listener, so this is never null; the first angle
            // that arrives applies the current orientationState rules.
            sensorListener.enable();
        } else {
            sensorListener.disable();
        }
    }

    /**
     * 切换屏幕方向。
     * 如果当前为竖屏，则切换为横屏；如果当前为横屏，则切换为竖屏。
     */
    public void toggleOrientation() {
        // Null only after stop().
        if (activityRef == null) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 127));
            return;
        }
        // Set before the activity check, so if the activity has been collected the flag stays set
        // while orientationState stays the same.
        switchPending = true;
        // Example: state 0 requests LANDSCAPE and becomes 1, while state 1 or 2 requests PORTRAIT
        // and becomes 0.
        if (orientationState == 0) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (callback != null) {
                    callback.onLandscape();
                }
                orientationState = 1;
                landscapeSwitched = false;
            } else {
                return;
            }
        } else if (activityRef != null && activityRef.get() != null) {
            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (callback != null) {
                callback.onPortrait();
            }
            orientationState = 0;
            // Cleared so that a landscape angle cannot end the pending switch; the switch ends
            // once the device reaches a portrait angle.
            reverseSwitched = false;
        } else {
            return;
        }
    }

    /**
     * 定义方向变化回调接口。
     */
    public interface OrientationCallback {
        /**
         * Fired by both toggleOrientation and the sensor path; in the sensor path it fires even
         * when the activity is gone and nothing is requested.
         */
        void onPortrait();

        void onLandscape();

        /**
         * Only the sensor path calls this, because toggleOrientation never requests reverse
         * landscape.
         */
        void onReverseLandscape();
    }
}
