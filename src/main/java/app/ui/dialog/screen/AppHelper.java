/*
 * Reads integer flags from app settings and shuts the app down. getFlagValue takes the initializer
 * held by AppGlobals. When none is held, it parses one from text stored under a key in an XML file
 * in the app's files directory. isNonZero and both run checks build on getFlagValue. exitApp
 * finishes the app's tasks and ends its processes, its own last.
 */
package app.ui.dialog.screen;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.ads.common.runtime.context.AppGlobals;
import app.cache.store.clock.util.Logger2;
import app.config.remote.AbstractAppInitializer;

public class AppHelper {
    /**
     * An interrupt is caught and printed, so the call can return early. The thread's interrupt
     * status is then left cleared.
     */
    public static void pause(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs and returns whether the flag under a fixed key is non-zero. A missing flag yields -1,
     * so it counts as true.
     */
    public static boolean checkFirstRun() {
        boolean isFirst = isNonZero(HexDecryptUtils.decrypt(new byte[]{}, 71));
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 96),
                Base64DecryptUtils.decrypt(new byte[]{}, 214) + isFirst);
        return isFirst;
    }

    public static String readXmlValue(String key) {
        // The XML file sits directly in the app's private files directory under a fixed name.
        String fileName = AppGlobals.getInstance().getContext().getFilesDir().getAbsolutePath() +
                File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 96);
        File file = new File(fileName);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // This feature rejects DOCTYPE declarations, so the parse cannot expand entities.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // the parser does not know this feature; parse without it
        }
        try {
            FileInputStream fis = new FileInputStream(file);
            DocumentBuilder documentBuilder = factory.newDocumentBuilder();
            Document document = documentBuilder.parse(fis);
            Element element = document.getDocumentElement();
            // Only the first element with this tag anywhere under the root is used. Its full text
            // content is returned, or null when no such element exists.
            Element keyElement = (Element) element.getElementsByTagName(key).item(0);
            return keyElement != null ? keyElement.getTextContent() : null;
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean checkSecondRun() {
        boolean isFirst = isNonZero(Base64DecryptUtils.decrypt(new byte[]{}, 12));
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 146),
                Base64DecryptUtils.decrypt(new byte[]{}, 59) + isFirst);
        return isFirst;
    }

    public static int getFlagValue(String key) {
        // The held initializer takes precedence. The XML copy is parsed only when none is held,
        // and the parsed result is not stored back into AppGlobals.
        AbstractAppInitializer settings = AppGlobals.getInstance().getInitializer();
        if (settings == null) {
            String value = readXmlValue(HexDecryptUtils.decrypt(new byte[]{}, 156));
            if (value != null && value.length() > 0) {
                settings = AbstractAppInitializer.parse(value);
            }
        }
        if (settings != null) {
            String value = settings.getValue(key, "");
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 89),
                    Base64DecryptUtils.decrypt(new byte[]{}, 230) + key + Base64DecryptUtils.decrypt(new byte[]{}, 125) + value);
            // Examples: "3" returns 3, while "" or "abc" returns -1, the same as an absent
            // setting.
            if (TextUtils.isEmpty(value)) {
                return -1;
            }
            try {
                int i = Integer.parseInt(value);
                return i;
            } catch (Exception e) {
            }
        }
        return -1;
    }

    // Finishes all tasks of the app, kills its other processes and then its own.
    public static void exitApp(Activity context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 145));
        // getAppTasks exists from API 21, so older releases go straight to the process loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> list = am.getAppTasks();
            if (list != null) {
                for (ActivityManager.AppTask task : list) {
                    Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 235),
                            HexDecryptUtils.decrypt(new byte[]{}, 102) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process_info : list) {
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 153),
                    HexDecryptUtils.decrypt(new byte[]{}, 235) + process_info.processName);
            // The current process is skipped here so the loop can finish. It is killed at the end.
            if (process_info.pid != android.os.Process.myPid()) {
                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 189),
                        Base64DecryptUtils.decrypt(new byte[]{}, 115) + process_info.processName);
                android.os.Process.killProcess(process_info.pid);
            }
        }

        if (context != null && !context.isFinishing()) {
            context.finish();
        }

        // System.exit(0) is reached only if killing the own pid has not already ended the process.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Any value other than 0 counts, so -1 from a missing or unparsable flag returns true.
     */
    public static boolean isNonZero(String key) {
        return getFlagValue(key) != 0;
    }
}
