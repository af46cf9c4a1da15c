/*
 * Gathers device and runtime facts for the rest of the SDK: free external storage, screen size,
 * memory, battery plug state, network operator, local IPv4 address, lock and screen state, and
 * whether the app is in front. Most lookups go through system services or files and turn failure
 * into a neutral value (0, false, null or a default string) instead of throwing. Foreground
 * detection chains methods: isProcessForeground tries the running-task list first, then a per-pid
 * file check chosen by whether a path exists, and finally fallbackCheck. isLowEndDevice keeps its
 * answer in the shared static cachedResult, so the remote settings are read only on the first
 * call.
 */
package com.qq.sdk.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.GlobalContext;
import com.qq.e.comm.plugin.charset.DefaultCharset;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

public class DeviceInfoUtils {

    /**
     * Lazily filled by isLowEndDevice; null means not yet computed, and once set it is never
     * reset.
     */
    public static Boolean cachedResult;

    /**
     * Returns free bytes on external storage only when its state equals the decoded constant and
     * the root directory exists; any Throwable or other state yields 0.
     */
    public static long getAvailableSdcardSize() {
        String mountedState = Base64DecryptUtils.decrypt(new byte[]{}, 182);
        try {
            if (mountedState.equals(Environment.getExternalStorageState())) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                if (externalStorageDirectory != null && externalStorageDirectory.exists()) {
                    StatFs statFs = new StatFs(externalStorageDirectory.getPath());
                    long blockSize = statFs.getBlockSize();
                    // blockSize is a long, so the product is computed in long arithmetic:
                    // 1,000,000 free blocks of 4096 bytes gives 4,096,000,000, which would not fit
                    // in an int.
                    return statFs.getAvailableBlocks() * blockSize;
                }
            }
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * Reads the whole file line by line with the SDK's charset; the first line is appended with an
     * empty prefix and each later line is preceded by the decoded separator. The reader is closed
     * in finally even if reading throws, and IOExceptions reach the caller.
     */
    public static String readFileToString(String filePath) throws IOException {
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), DefaultCharset.CHARSET));
            String preLine = "";
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(preLine).append(line);
                preLine = HexDecryptUtils.decrypt(new byte[]{}, 146);
            }
            String string = sb.toString();
            return string;
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Reads a file whose path is built from the pid, and reports true unless the content contains
     * either of two decoded markers.
     */
    public static boolean checkStatusFile(int pid) throws IOException {
        boolean result = true;
        String content = readFileToString(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 11), new Object[]{Integer.valueOf(pid)}));
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 28), new Object[]{content});
        if (TextUtils.isEmpty(content)) {
            // Empty content is treated as a read failure so that isProcessForeground moves on to
            // fallbackCheck rather than reporting true.
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 195));
        }
        if (content.contains(Base64DecryptUtils.decrypt(new byte[]{}, 198))
                || content.contains(Base64DecryptUtils.decrypt(new byte[]{}, 207))) {
            result = false;
        }
        return result;
    }

    /**
     * Last step of isProcessForeground; it ignores the context and always answers false.
     */
    public static boolean fallbackCheck(Context context) {
        return false;
    }

    /**
     * Returns true only for extra values 2 or 5; a null intent or a missing extra (defaulting to
     * -1) gives false.
     */
    public static boolean isPowerConnected(Intent batteryStatus) {
        if (batteryStatus != null) {
            int plug = batteryStatus.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 122), -1);
            if (plug == 2 || plug == 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * The pair is ordered (height, width). From API 17 real metrics are used, which include areas
     * taken by system bars; older versions fall back to getMetrics.
     */
    public static Pair<Integer, Integer> getScreenSize() {
        Display defaultDisplay = ((WindowManager) GlobalContext.getInstance().getContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 38))).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealMetrics(displayMetrics);
        } else {
            defaultDisplay.getMetrics(displayMetrics);
        }
        return new Pair(Integer.valueOf(displayMetrics.heightPixels), Integer.valueOf(displayMetrics.widthPixels));
    }

    /**
     * Splits the pid-specific file by the decoded separator and needs at least 41 fields; true
     * only when field index 40 parses to 0. Fewer fields or empty content throw IOException, while
     * a non-numeric field throws NumberFormatException instead.
     */
    public static boolean checkStatFlag(int pid) throws IOException {
        boolean result = true;
        String content = readFileToString(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 87), new Object[]{Integer.valueOf(pid)}));
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 88), new Object[]{content});
        if (TextUtils.isEmpty(content)) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 118));
        }
        String[] fields = content.split(HexDecryptUtils.decrypt(new byte[]{}, 8));
        if (fields == null || fields.length <= 40) {
            throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 225));
        }
        int status = Integer.parseInt(fields[40]);
        if (status == 0) {
            return result;
        }
        return false;
    }

    /**
     * Compares the app's package with the package of the top activity of the most recent task,
     * obtained from getRunningTasks(1).
     */
    public static boolean isAppInForeground(Context context) throws IllegalStateException {
        if (context == null) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 17));
        }

        boolean z;
        ActivityManager am = (ActivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 220));
        String packageName = context.getPackageName();
        List<ActivityManager.RunningTaskInfo> appProcesses = am.getRunningTasks(1);
        if (appProcesses == null || appProcesses.isEmpty()) {
            // An empty task list is reported as an exception, not as false, so that
            // isProcessForeground can try its file-based checks.
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 201));
        }
        ComponentName topActivity = ((ActivityManager.RunningTaskInfo) appProcesses.get(0)).topActivity;
        if (topActivity != null) {
            z = packageName.equals(topActivity.getPackageName());
        } else {
            // A task without a top activity counts as not in the foreground.
            z = false;
        }
        return z;
    }

    /**
     * True for extra values 1 or 2; any other value, a missing extra (-1) or a null intent gives
     * false.
     */
    public static boolean isBatteryCharging(Intent batteryIntent) {
        boolean z = true;
        if (batteryIntent != null) {
            int plug = batteryIntent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 146), -1);
            if (plug != 2 && plug != 1) {
                z = false;
            }
            return z;
        }
        return false;
    }

    /**
     * Registering a null receiver does not install a listener; it only returns the current sticky
     * broadcast for the filter, or null. Null context or a failing registration also returns null.
     */
    public static Intent getBatteryStatusIntent(Context ctx) {
        Intent intent = null;
        if (ctx != null) {
            try {
                intent = ctx.registerReceiver(null, new IntentFilter(Base64DecryptUtils.decrypt(new byte[]{}, 100)));
            } catch (Exception e) {
                return null;
            }
        }
        return intent;
    }

    /**
     * Returns whatever gdtadv.getobjresult(265, 1) yields, cast to String.
     */
    @SuppressLint({"MissingPermission"})
    public static String getImei() {
        return (String) gdtadv.getobjresult(265, 1);
    }

    /**
     * Treats the int as four bytes with the lowest byte first: 0x0100A8C0 yields 192, 168, 0, 1 in
     * that order, joined by the three decoded separators.
     */
    public static String intToIp(int paramInt) {
        return new StringBuilder().append(paramInt & 255).append(HexDecryptUtils.decrypt(new byte[]{}, 56)).append((paramInt >> 8) & 255).append(Base64DecryptUtils.decrypt(new byte[]{}, 23)).append((paramInt >> 16) & 255).append(Base64DecryptUtils.decrypt(new byte[]{}, 196)).append((paramInt >> 24) & 255).toString();
    }

    /**
     * Maps the operator string to a category by exact match: 1, 2 or 3 for the listed decoded
     * codes, 0 for empty or unmatched values.
     */
    public static int getOperatorType(Context context) {
        String operator = getNetworkOperatorName(context);
        if (!TextUtils.isEmpty(operator)) {
            if (operator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 162)) || operator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 177)) || operator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 91)) || operator.equals(HexDecryptUtils.decrypt(new byte[]{}, 57))) {
                return 1;
            }
            if (operator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 182)) || operator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 220))) {
                return 2;
            }
            if (operator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 145)) || operator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 70))) {
                return 3;
            }
        }
        return 0;
    }

    /**
     * Walks all interfaces and returns the first address that is neither loopback nor IPv6; the
     * decoded default string is returned when none is found or the enumeration fails.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration en = NetworkInterface.getNetworkInterfaces();
            while (en != null && en.hasMoreElements()) {
                Enumeration enumIpAddr = ((NetworkInterface) en.nextElement()).getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!(inetAddress.isLoopbackAddress() || (inetAddress instanceof Inet6Address))) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 239) + ex.toString(), new Object[0]);
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 96);
    }

    /**
     * Converts bytes to whole megabytes: 3,221,225,472 bytes becomes 3072. API 16 and later report
     * total memory; earlier versions only expose available memory, so that is used instead.
     */
    public static int getMemorySizeMB(Context context) {
        int totalMemory = 0;
        ActivityManager am = (ActivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 60));
        if (am != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            totalMemory = (int) ((Build.VERSION.SDK_INT >= 16 ? memoryInfo.totalMem : memoryInfo.availMem) / 1024 / 1024);
        }
        return totalMemory;
    }

    public static boolean isLowEndDevice() {
        if (cachedResult == null) {
            // Set to false before parsing, so malformed JSON leaves a cached false that is never
            // recomputed.
            cachedResult = Boolean.valueOf(false);
            String config = GlobalContext.getInstance().getSettings().getString(Base64DecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 174));
            try {
                JSONObject lowEndDeviceConfig = new JSONObject(config);
                boolean z;
                // A device counts as low-end if its SDK level is at or below the configured value;
                // optInt returns 0 for a missing key, which no real SDK level can match.
                if (Build.VERSION.SDK_INT <= lowEndDeviceConfig.optInt(Base64DecryptUtils.decrypt(new byte[]{104, 47, 101, 101, 121, 75, 51, 102, 114, 77, 87, 113, 120, 65, 61, 61, 10}, 230))) {
                    z = true;
                } else {
                    z = false;
                }
                cachedResult = Boolean.valueOf(z);
                if (!cachedResult.booleanValue()) {
                    // Checked only when the version test failed: with a threshold of 2048 and 1800
                    // MB of memory the result is true. A missing threshold reads as 0, so this
                    // test then never passes.
                    if (getMemorySizeMB(GlobalContext.getInstance().getContext()) < lowEndDeviceConfig.optInt(HexDecryptUtils.decrypt(new byte[]{}, 24))) {
                        z = true;
                    } else {
                        z = false;
                    }
                    cachedResult = Boolean.valueOf(z);
                }
            } catch (JSONException e) {
            }
        }
        return cachedResult.booleanValue();
    }

    /**
     * Returns the operator code from TelephonyManager, or an empty string when the service is
     * missing, returns nothing useful, or throws.
     */
    public static String getNetworkOperatorName(Context context) {
        String networkOperator = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 82));
            if (telephonyManager != null) {
                networkOperator = telephonyManager.getNetworkOperator();
            }
        } catch (Exception e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 126), e);
        }
        return networkOperator;
    }

    /**
     * Inspects the main thread's stack, whatever thread calls this, and checks whether its
     * outermost frame (the last element) belongs to the decoded class name.
     */
    public static boolean isCalledFromLooper() {
        StackTraceElement[] stackTraces = Looper.getMainLooper().getThread().getStackTrace();
        if (stackTraces != null && stackTraces.length > 0) {
            StackTraceElement stackTraceElement = stackTraces[stackTraces.length - 1];
            if (stackTraceElement != null) {
                String cls = stackTraceElement.getClassName();
                if (HexDecryptUtils.decrypt(new byte[]{}, 161).equals(cls)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Exceptions from the task-list check, including SecurityException, are logged and swallowed;
     * only a normal return from isAppInForeground ends the method early.
     */
    public static boolean isProcessForeground(Context context) {
        try {
            return isAppInForeground(context);
        } catch (SecurityException e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 243), new Object[0]);
        } catch (Exception e2) {
            Logger2.log(e2.getMessage(), e2);
        }
        // Task list unavailable: inspect the process's own files instead
        int pid = android.os.Process.myPid();
        // The existence of the decoded path decides which per-pid file check runs; exactly one of
        // them is tried.
        if (new File(HexDecryptUtils.decrypt(new byte[]{}, 146)).exists()) {
            try {
                return checkStatusFile(pid);
            } catch (IOException ie) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 39), new Object[0]);
            }
        } else {
            try {
                return checkStatFlag(pid);
            } catch (IOException e3) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 228), new Object[0]);
            }
        }
        // Reached only when the chosen file check threw IOException, so the final answer then
        // comes from fallbackCheck.
        return fallbackCheck(context);
    }

    /**
     * Reports the keyguard's restricted-input mode; a null context or missing service gives false.
     */
    public static boolean isScreenLocked(Context context) {
        if (context != null) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 100));
            if (keyguardManager != null) {
                return keyguardManager.inKeyguardRestrictedInputMode();
            }
        }
        return false;
    }

    /**
     * On API 20 and later the screen counts as off only when every display reports state 1, the
     * value of Display.STATE_OFF; earlier versions negate PowerManager.isScreenOn.
     */
    public static boolean isScreenOff(Context context) {
        PowerManager powerManager;
        boolean isOff = false;
        if (context != null) {
            if (Build.VERSION.SDK_INT >= 20) {
                DisplayManager displayManager = (DisplayManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 95));
                if (displayManager != null) {
                    Display[] displays = null;
                    try {
                        displays = displayManager.getDisplays();
                    } catch (Exception e) {
                    }
                    // An empty array or a failed getDisplays call leaves isOff false.
                    if (displays != null && displays.length > 0) {
                        int i = 0;
                        int offCount = 0;
                        int length = displays.length;
                        while (i < length) {
                            Display display = displays[i];
                            // A null entry is not counted as off, so a single null display keeps
                            // offCount below the array length and the result false.
                            if (display == null || display.getState() != 1) {
                                i++;
                            } else {
                                offCount++;
                                i++;
                            }
                        }
                        if (offCount == displays.length) {
                            isOff = true;
                        }
                    }
                }
            } else {
                powerManager = (PowerManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 68));
                if (powerManager != null) {
                    isOff = !powerManager.isScreenOn();
                }
            }
        }
        return isOff;
    }
}
