/*
 * Tracks activity lifecycle callbacks and keeps, per task id, an insertion-ordered map from each
 * activity's hash code to its latest state code. Each callback writes the activity's entry through
 * getTaskStates, which creates a task's map on first use. Before recording a new activity,
 * onActivityCreated looks at the task's most recently inserted entry. A leftover destroyed entry
 * from a configuration-change recreation is dropped, and a stopped entry makes the new activity's
 * hash the value returned by getCurrentActivityHash. onActivityDestroyed either marks the entry
 * destroyed or removes it, and clears that hash when it matches.
 */
package com.qq.sdk.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 该类监听每个Activity的生命周期，按taskId分组记录状态，
 * Key为{@code activity.hashCode()}，值为{@link Activity}的状态值。
 * <p>
 * 状态值定义
 * {@code ACTIVITY_STATE_CREATED}:创建、
 * {@code ACTIVITY_STATE_STARTED}:开始、
 * {@code ACTIVITY_STATE_RESUMED}:恢复、
 * {@code ACTIVITY_STATE_PAUSED}:暂停、
 * {@code ACTIVITY_STATE_STOPPED}:停止、
 * {@code ACTIVITY_STATE_DESTROYED}:销毁。
 * <p>
 * 在{@link ActivityLifecycleTracker#onActivityCreated(Activity, Bundle)}
 * 中如果{@link ActivityLifecycleTracker#getLastState(Activity)}
 * 的状态值为{@code ACTIVITY_STATE_DESTROYED}则移除该记录。
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    // 状态：创建
    private static final int ACTIVITY_STATE_CREATED = 1;
    // 状态：开始
    private static final int ACTIVITY_STATE_STARTED = 2;
    // 状态：恢复
    private static final int ACTIVITY_STATE_RESUMED = 3;
    // 状态：暂停
    private static final int ACTIVITY_STATE_PAUSED = 4;
    // 状态：停止
    private static final int ACTIVITY_STATE_STOPPED = 5;
    // 状态：销毁
    private static final int ACTIVITY_STATE_DESTROYED = 6;

    //单例模式
    public static volatile ActivityLifecycleTracker instance;
    // 所有状态记录：<taskId, <activity.hashCode, state>>
    public SparseArray<LinkedHashMap<Integer, Integer>> taskActivityStates;
    // 创建时上一条记录为停止状态的Activity的HashCode
    public int currentActivityHash;

    public ActivityLifecycleTracker() {
        taskActivityStates = new SparseArray<>();
    }

    /**
     * Lazily creates the shared instance with double-checked locking. The field is volatile, so a
     * thread that sees a non-null reference also sees a constructed taskActivityStates.
     */
    public static ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityLifecycleTracker.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleTracker();
                }
            }
        }
        return instance;
    }

    /**
     * @param activity 当前Activity对象
     * @return 该Activity所在task的状态记录，不存在时新建
     */
    private LinkedHashMap<Integer, Integer> getTaskStates(Activity activity) {
        // Entries are grouped by the activity's task id, and an empty map is created on first use,
        // so callers never receive null and a new task starts with no history.
        LinkedHashMap<Integer, Integer> stateArray = taskActivityStates.get(activity.getTaskId());
        if (stateArray == null) {
            stateArray = new LinkedHashMap<>();
            taskActivityStates.put(activity.getTaskId(), stateArray);
        }
        return stateArray;
    }

    /**
     * 获取所在task中最后插入的状态记录。
     *
     * @param activity 当前Activity对象
     * @return 状态记录，没有记录时为null
     */
    private Map.Entry<Integer, Integer> getLastState(Activity activity) {
        // Walks the whole map to reach its final entry. In a LinkedHashMap that is the most
        // recently inserted key, not the most recently updated one: if A and then B were created
        // and A later resumed, the last entry is still B.
        Map.Entry<Integer, Integer> lastState = null;
        for (Map.Entry<Integer, Integer> entry : getTaskStates(activity).entrySet()) {
            lastState = entry;
        }
        return lastState;
    }

    /**
     * 记录Activity的当前状态。
     *
     * @param activity  当前Activity对象
     * @param currState 当前记录的状态
     *                  {@code ACTIVITY_STATE_CREATED,
     *                  ACTIVITY_STATE_STARTED,
     *                  ACTIVITY_STATE_RESUMED,
     *                  ACTIVITY_STATE_PAUSED,
     *                  ACTIVITY_STATE_STOPPED,
     *                  ACTIVITY_STATE_DESTROYED}
     */
    private void recordState(Activity activity, int currState) {
        // Putting an existing hash again only replaces its state and keeps its place in the
        // insertion order.
        getTaskStates(activity).put(activity.hashCode(), currState);
    }

    private void logLifecycle(Activity activity, String event) {
    }

    /**
     * 获取记录的Activity实例的HashCode值
     */
    public int getCurrentActivityHash() {
        return currentActivityHash;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The task's last entry is read before this activity is recorded, so it describes the
        // previous activity in the task rather than this one.
        Map.Entry<Integer, Integer> lastState = getLastState(activity);
        if (lastState != null) {
            /*
             * 最后一条记录为销毁状态（配置变更导致的重建），移除该记录。
             */
            if (lastState.getValue() == ACTIVITY_STATE_DESTROYED) {
                // This destroyed entry belongs to the old instance of a configuration-change
                // recreation; the new instance is recorded under its own hash below, so the old
                // key is removed instead of being left behind.
                getTaskStates(activity).remove(lastState.getKey());
            } else if (lastState.getValue() == ACTIVITY_STATE_STOPPED) {
                // The new activity is created over one whose last recorded state is stopped, so
                // its hash is kept for getCurrentActivityHash.
                currentActivityHash = activity.hashCode();
            }
        }

        logLifecycle(activity,
                HexDecryptUtils.decrypt(new byte[]{}, 56));
        recordState(activity, ACTIVITY_STATE_CREATED);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logLifecycle(activity,
                HexDecryptUtils.decrypt(new byte[]{}, 49));
        recordState(activity, ACTIVITY_STATE_STARTED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logLifecycle(activity,
                Base64DecryptUtils.decrypt(new byte[]{}, 9));
        recordState(activity, ACTIVITY_STATE_RESUMED);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logLifecycle(activity,
                HexDecryptUtils.decrypt(new byte[]{}, 232));
        recordState(activity, ACTIVITY_STATE_PAUSED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logLifecycle(activity,
                Base64DecryptUtils.decrypt(new byte[]{}, 57));
        recordState(activity, ACTIVITY_STATE_STOPPED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        // On a configuration change the entry is kept and marked destroyed, so the next
        // onActivityCreated in the task can recognise it and drop it; an ordinary finish removes
        // the entry at once.
        if (activity.isChangingConfigurations()) {
            /*
             * 配置变更（如横竖屏切换）导致的Activity对象重建，记录销毁状态。
             */
            recordState(activity, ACTIVITY_STATE_DESTROYED);
        } else {
            /*
             * 正常退出，移除对应在列表中的存储项。
             */
            getTaskStates(activity).remove(activity.hashCode());
        }
        // Reset to 0, the initial value, when the activity whose hash was stored is destroyed,
        // whichever branch above ran.
        if (activity.hashCode() == currentActivityHash) {
            currentActivityHash = 0;
        }
        logLifecycle(activity,
                HexDecryptUtils.decrypt(new byte[]{}, 191));
    }
}
