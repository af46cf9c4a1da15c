/*
 * Finds the Activity behind a Context or a View, moves this app's task to the front when a config
 * value allows it, and answers two state questions: whether an Activity can still be used, and
 * whether a Settings.Global value equals 1. findActivityFromView tries the root view's Context
 * chain through findActivityFromContext first and only then scans child views with
 * findActivityFromGroup. bringAppToFront and isSettingEnabled both take the application Context
 * from the GlobalContext singleton, so that singleton must be set up before either is called.
 */
package com.qq.sdk.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.core.GlobalContext;

import java.util.Iterator;
import java.util.List;

/**
 * Activity工具类
 * 提供Activity查找、App前台置顶和Activity生命周期状态查询的工具方法
 */
public class ActivityUtil {

    /**
     * 从Context链中递归查找Activity实例
     * 沿着ContextWrapper的baseContext链向上遍历，直到找到Activity或链断裂
     *
     * @param context 起始Context，可为任意类型的Context
     * @return 找到的Activity实例，链中无Activity则返回null
     */
    public static Activity findActivityFromContext(Context context) {
        // instanceof is false for null, so a null Context ends the walk here too; an Activity is
        // itself a ContextWrapper, so it gets past this check.
        if (!(context instanceof ContextWrapper)) {
            return null;
        }

        // This is checked before unwrapping, so the first Activity met on the chain is returned
        // even if its own base context wraps another one.
        if (context instanceof Activity) {
            return (Activity) context;
        }

        // 递归向上查找baseContext
        ContextWrapper wrapper = (ContextWrapper) context;
        Context baseContext = wrapper.getBaseContext();
        // Each call goes down one wrapper level; for example, a theme wrapper around an Activity
        // returns on the second call, while a chain ending in the application's base Context
        // returns null on the call after that.
        return findActivityFromContext(baseContext);
    }

    /**
     * 从View树中查找Activity实例
     * 先尝试从根View的Context中查找，失败则遍历视图树子节点
     *
     * @param view 起始View
     * @return 找到的Activity实例，树中无Activity则返回null
     */
    public static Activity findActivityFromView(View view) {
        if (view == null) {
            return null;
        }

        // A detached view is its own root, so its own Context is the one tried first.
        View rootView = view.getRootView();
        if (rootView == null) {
            return null;
        }

        // 尝试从rootView的Context中查找Activity
        Context context = rootView.getContext();
        Activity activity = findActivityFromContext(context);
        if (activity != null) {
            return activity;
        }

        // 遍历视图树子节点查找Activity
        if (rootView instanceof ViewGroup) {
            // Child views can carry Contexts different from the root's, which is why they are
            // searched when the root's chain gives nothing.
            return findActivityFromGroup((ViewGroup) rootView);
        }

        return null;
    }

    /**
     * 从ViewGroup中遍历子View查找Activity
     * 先检查每个子View的Context，遇到子ViewGroup时返回对其递归查找的结果
     *
     * @param group 要遍历的ViewGroup
     * @return 找到的Activity实例，否则返回null
     */
    public static Activity findActivityFromGroup(ViewGroup group) {
        if (group == null) {
            return null;
        }

        int childCount = group.getChildCount();
        // Children are scanned in index order, and the first child whose Context chain leads to an
        // Activity wins.
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (child == null) {
                continue;
            }

            // 尝试从子View的Context中查找Activity
            Context context = child.getContext();
            Activity activity = findActivityFromContext(context);
            if (activity != null) {
                return activity;
            }

            // 递归向下一层查找子ViewGroup中的Activity
            if (child instanceof ViewGroup) {
                // The result of the first child ViewGroup is returned even when it is null, so
                // with children [TextView, FrameLayout, ImageView] the ImageView is never checked.
                return findActivityFromGroup((ViewGroup) child);
            }
        }

        return null;
    }

    /**
     * 将App置于前台显示
     * 遍历运行中的任务，找到顶部Activity属于本应用的任务后通过ActivityManager将其移到前台。
     * 仅当配置值非0时生效
     */
    @SuppressLint("MissingPermission")
    public static void bringAppToFront() {
        // 读取配置值，非0时才执行前台置顶
        Context context;
        String levelKey = Base64DecryptUtils.decrypt(new byte[]{}, 48);
        int defaultLevel = 1;
        // The default of 1 means that a missing config key still lets the move run; only an
        // explicit 0 turns it off.
        int level = GlobalContext.getInstance().getConfig().getInt(levelKey, defaultLevel);
        if (level != 0) {
            try {
                GlobalContext ctx = GlobalContext.getInstance();
                context = ctx.getContext();

                int sdkInt = Build.VERSION.SDK_INT;
                // Runtime permission checks exist only from API 23; below that, permissions are
                // granted at install time.
                if (sdkInt < Build.VERSION_CODES.M) {
                    // API < 23：无需检查运行时权限
                } else {
                    String permission = Base64DecryptUtils.decrypt(new byte[]{}, 30);
                    int granted = context.checkSelfPermission(permission);
                    if (granted != PackageManager.PERMISSION_GRANTED) {
                        // Returns quietly without logging when the permission has not been
                        // granted.
                        return;
                    }
                }

                // 获取ActivityManager
                String serviceName = Base64DecryptUtils.decrypt(new byte[]{}, 209);
                Object activityService = context.getSystemService(serviceName);
                ActivityManager am = (ActivityManager) activityService;

                // 获取运行中的任务列表
                int maxNum = 20;
                // Asks for at most 20 tasks; from API 21 the platform limits this list to the
                // caller's own tasks.
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(maxNum);
                if (tasks == null) {
                    return;
                }

                // 遍历任务列表，找到顶部Activity属于本应用的任务
                Iterator<ActivityManager.RunningTaskInfo> iterator = tasks.iterator();
                ActivityManager.RunningTaskInfo taskInfo;
                // The loop returns when no task's top Activity belongs to this package; break
                // leaves taskInfo on the first matching task in list order.
                while (true) {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    taskInfo = iterator.next();
                    String packageName = context.getPackageName();

                    // A task whose topActivity is null throws here, which ends in the catch block
                    // and skips the remaining tasks.
                    String topPackage = taskInfo.topActivity.getPackageName();
                    boolean isCurrentApp = packageName.equals(topPackage);
                    if (isCurrentApp) {
                        break;
                    }
                }

                // 将本应用任务移到前台
                int taskId = taskInfo.id;
                // A flag value of 1 is ActivityManager.MOVE_TASK_WITH_HOME, which also brings the
                // home screen behind the moved task.
                int flags = 1;
                am.moveTaskToFront(taskId, flags);
            } catch (Exception ex) {
                // Every failure, including a failed cast or a SecurityException, is logged and
                // swallowed, so callers never see an exception.
                String tag = Base64DecryptUtils.decrypt(new byte[]{}, 89);
                Logger2.error(tag, ex);
            }
        }
    }

    /**
     * 判断给定Activity是否仍存活
     * API 17及以上同时检查isFinishing和isDestroyed；
     * 低版本仅通过isFinishing判断
     *
     * @param activity 要检查的Activity
     * @return true表示Activity存活（未被finish且未被destroy）
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }

        int sdkInt = Build.VERSION.SDK_INT;
        // Activity.isDestroyed only exists from API 17, so older devices can only be judged by
        // isFinishing.
        if (sdkInt < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isFinishing();
        } else {
            if (activity.isFinishing()) {
                return false;
            } else {
                // Reached only for an Activity that is not finishing; it counts as alive only if
                // it has not been destroyed yet.
                return !activity.isDestroyed();
            }
        }
    }

    /**
     * 判断Settings.Global中指定key的值是否为1，仅API 17及以上查询
     *
     * @return true表示该设置值为1
     */
    public static boolean isSettingEnabled() {
        GlobalContext ctx = GlobalContext.getInstance();
        Context context = ctx.getContext();

        // API 17以下直接返回false
        int sdkInt = Build.VERSION.SDK_INT;
        // Settings.Global was added in API 17, so older devices can't be queried.
        if (sdkInt < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }

        // 查询Settings.Global中的设置值
        ContentResolver resolver = context.getContentResolver();
        String settingKey = Base64DecryptUtils.decrypt(new byte[]{}, 206);
        int defaultValue = 0;
        int value = Settings.Global.getInt(resolver, settingKey, defaultValue);

        // A missing setting reads as 0, and any value other than 1 (for example 2) also gives
        // false.
        return value == 1;
    }
}
