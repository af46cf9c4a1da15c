/*
 * Finds the name of the running process by trying three sources in turn, each returning an empty
 * string rather than failing: a static method reached by reflection, a file read byte by byte, and
 * the ActivityManager list of running processes matched by pid. getProcessName chains them, and
 * isMainProcess compares its result with the package name.
 */
package app.cache.store.clock.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

public final class AppContext {
    /**
     * Reads at most 256 bytes and decodes them with the charset name from HexDecryptUtils; returns
     * "" when nothing is read or anything throws.
     */
    public static String readProcessNameFromFile() {
        String procPath = Base64DecryptUtils.decrypt(new byte[]{}, 196);
        FileInputStream inputStream = null;

        try {
            inputStream = new FileInputStream(procPath);
            int size = 256;
            byte[] buffer = new byte[size];
            int cur = 0;

            // read() gives -1 at end of stream, and the > 0 test also stops at a zero byte, so
            // anything after the first NUL is left out of the name.
            for (int ch; (ch = inputStream.read()) > 0 && cur < size; ++cur) {
                buffer[cur] = (byte) ch;
            }

            if (cur > 0) {
                return new String(buffer, 0, cur, HexDecryptUtils.decrypt(new byte[]{}, 162));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return "";
    }

    public static boolean isMainProcess(Context context) {
        String mainProcessName = context.getPackageName();
        String processName = getProcessName(context);
        // True only for a non-empty process name equal to the package name.
        return mainProcessName.equals(processName) && processName.length() > 0;
    }

    public static String getProcessName(Context context) {
        // Each fallback runs only when the previous source yielded "".
        String name = getProcessNameByReflection(context);
        if (name.isEmpty()) {
            name = readProcessNameFromFile();
            if (name.isEmpty()) {
                name = getCurrentProcessName(context);
            }
        }

        return name;
    }

    public static String getProcessNameByReflection(Context context) {
        try {
            // Passing false loads the class without running its static initializer; the method is
            // invoked with a null receiver, so it must be static, and any non-String result falls
            // through to "".
            Class<?> processClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 245), false, Application.class.getClassLoader());
            Method declaredMethod = processClass.getDeclaredMethod(Base64DecryptUtils.decrypt(new byte[]{}, 189));
            declaredMethod.setAccessible(true);
            Object result = declaredMethod.invoke((Object) null);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getCurrentProcessName(Context context) {
        int myPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 240));
        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
        if (appProcessList == null) {
            return "";
        }

        // The first entry whose pid matches this process wins; "" when the list is null or has no
        // match.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            if (appProcess.pid == myPid) {
                return appProcess.processName;
            }
        }

        return "";
    }
}
