/*
 * Tells whether the calling process is the app's main one by comparing its process name with the
 * package name.
 */
package com.qq.sdk.comm.plugin.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * Process facts: whether the code runs in the app's main process (named as the package).
 */
public class ContextUtils {

    public static boolean isMainProcess(Context context) {
        String name = null;
        // Android P and later give the process name directly; older versions search the running
        // processes for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        // If no name was found (no ActivityManager, no process list or no matching pid), name
        // stays null and the result is false.
        return context.getPackageName().equals(name);
    }
}
