/*
 * Hooks the process's default uncaught-exception handler so that a crash's stack trace is written
 * to a file in the app cache before the earlier handler runs, and sends any saved trace as a
 * report. init, called directly or through scheduleRecheck's delayed task, installs the handler
 * and at once reports and deletes whatever log an earlier run left behind. lastCrashTime is shared
 * state: scheduleRecheck sets it, and saveCrashLog bumps a SharedPreferences counter when a crash
 * comes within 3000 ms of it.
 */
package com.qq.sdk.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.GlobalContext;
import com.qq.e.comm.plugin.report.ReportListener;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

/**
 * 仅处理崩溃上报，并不破坏其原有的处理方式
 */
public class CrashReporter {
    /**
     * Stays 0 until scheduleRecheck sets it to wall-clock millis, so the 3000 ms check in
     * saveCrashLog can only pass shortly after a scheduled recheck.
     */
    public static long lastCrashTime;

    public static void init() {
        installUncaughtHandler();
    }

    public static void recordCrash(Throwable throwable) {
        saveCrashLog(throwable);
    }

    public static File getCrashLogFile() {
        Context context = GlobalContext.getInstance().getContext();
        File crashLogDir = new File(context.getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 63));
        // Returns null when the directory neither exists nor can be created, and callers then skip
        // all file work.
        if (!crashLogDir.exists() && !crashLogDir.mkdirs()) {
            return null;
        }
        // One fixed file name under that directory, shared by saveCrashLog as writer and
        // reportSavedCrash as reader.
        return new File(crashLogDir, Base64DecryptUtils.decrypt(new byte[]{}, 237));
    }

    public static void saveCrashLog(Throwable throwable) {
        File logFile = getCrashLogFile();
        if (logFile != null) {
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            String stackTrace = writer.toString();
            // Only traces containing a decrypted marker are written; others are dropped, but the
            // counter check below still runs.
            if (!TextUtils.isEmpty(stackTrace) && stackTrace.contains(HexDecryptUtils.decrypt(new byte[]{}, 6))) {
                FileUtils.writeString(logFile, stackTrace);
            }
            // Example: lastCrashTime set at t and a crash at t+2500 gives 2500 <= 3000, so the
            // counter grows; a crash at t+3500 leaves it alone.
            if (System.currentTimeMillis() - lastCrashTime <= 3000) {
                incrementCrashCount();
            }
        }
    }

    public static void scheduleRecheck() {
        // Does nothing unless the config int under a decrypted key is nonzero, with a default of
        // 0.
        if (0 != GlobalContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 104), 0)) {
            lastCrashTime = System.currentTimeMillis();
            // init runs about 2 s later: the 1000 ms schedule delay plus the 1000 ms sleep on the
            // scheduler thread.
            ThreadPools.scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(1000);
                    init();
                }
            }, 1000, TimeUnit.MILLISECONDS);
        }
    }

    public static void installUncaughtHandler() {
        // Captured before replacement so the new handler can chain to it; each call to init wraps
        // the current handler again, so repeated calls record one crash once per wrapper.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置自定义的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Recording comes first because the chained handler may end the process.
                recordCrash(e);
                // 调用之前的异常处理器 （如果有）
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                } else {
                    // With no earlier handler the process is killed directly; System.exit is
                    // reached only if killProcess returns.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            }
        });
        // 这里可以检查是否有未上报的崩溃日志
        reportSavedCrash();

    }

    public static void reportSavedCrash() {
        File logFile = getCrashLogFile();
        if (logFile != null && logFile.exists()) {
            String crashLog = FileUtils.readFileToString(logFile);
            // Deleted before sending, so each saved log is sent at most once whatever the sender
            // does.
            logFile.delete();
            if (!TextUtils.isEmpty(crashLog)) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 183) + crashLog);
                ReportParams params = new ReportParams();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 146), crashLog);
                // Sent under event id 9120017 with the whole trace as one parameter.
                ReportSender.reportWithCallback(9120017, new ReportListener(), 0, params);
            }
        }
    }

    public static void incrementCrashCount() {
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 102));
        Context context = GlobalContext.getInstance().getContext();
        // The counter lives in a private preferences file; commit writes synchronously, which
        // matters here because this can run inside the crash handler just before the process dies.
        SharedPreferences preferences = context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 246), Context.MODE_PRIVATE);
        int count = preferences.getInt(HexDecryptUtils.decrypt(new byte[]{}, 117), 0);
        preferences.edit().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 135), count + 1).commit();
    }
}
