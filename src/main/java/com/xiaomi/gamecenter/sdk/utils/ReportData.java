/*
 * Builds the device and app header for the DataSDK event pipeline and queues view, click, back and
 * anti events onto one background thread. init fills a header bean from build, ROM, locale and
 * device identifiers, and it hands the header to DataSDK even when filling it fails. Most public
 * create overloads fill omitted fields with null and funnel into three eight-argument forms, each
 * posting one task object to the shared handler; createAntiData posts its own task. startEvent
 * swaps in a fresh trace id, queue and header, while initHeader stamps time, network, fuid and
 * sdkType into whatever header is current.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.DeviceInfo;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ReportData {
    /**
     * Passed to PatchProxy on every call in the class; the isSupported result decides whether the
     * method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Logger's default tag plus a class suffix; it also names the background thread.
     */
    static final String TAG = Logger.DEF_TAG + Base64DecryptUtils.decrypt(new byte[]{}, 124);
    /**
     * Starts at 2 and is replaced only by startEvent(int); initHeader copies it into the header on
     * each refresh.
     */
    private static int sdkType = 2;
    private static String gameVersion;
    private static String sdkJarVersion;
    private static HandlerThread sThread;
    static HBean header;
    static PageBean pb;
    /**
     * Replaced by a new empty queue on every startEvent call, so entries added before that call
     * are no longer reachable through this field.
     */
    static ConcurrentLinkedQueue<PageBean> plb;
    static EventBean eb;
    static PageBean lastPb;
    /**
     * Bound to sThread's looper in the static block; runnables posted through it run one at a
     * time, in posting order, off the caller's thread.
     */
    private static Handler mHandler;
    private static String appId;
    private static String fuid;

    // Report events are built and posted on this background thread
    static {
        // The thread is started before getLooper is called because a HandlerThread creates its
        // looper only once it is running; getLooper waits for that.
        sThread = new HandlerThread(TAG);
        sThread.start();
        mHandler = new Handler(sThread.getLooper());
    }

    /**
     * Public entry point that only runs initHeader, which is package-private.
     */
    public static void access$100() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initHeader();
    }

    public static void setFuid(long fuid) {
        if (PatchProxy.proxy(new Object[]{fuid}, null, changeQuickRedirect, true, 1714, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored as decimal text, so 42 becomes "42"; the value reaches the header only on the
        // next initHeader call.
        ReportData.fuid = String.valueOf(fuid);
    }

    /**
     * Must run before initHeader, because initHeader writes into the header created here or
     * replaced by startEvent.
     */
    public static void init(Application application, String appId, String sdkJarVersion, String sdkServiceVersion, String clientVersion) {
        if (PatchProxy.proxy(new Object[]{application, appId, sdkJarVersion, sdkServiceVersion, clientVersion}, null, changeQuickRedirect, true, 1715, new Class[]{Application.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        header = new HBean();
        try {
            // DataSDK logging follows the debug switch, and ReportHeaderAdapter is registered
            // before any header fields are filled.
            DataSDK.setLogEnabled(DebugUtils.isDebug());
            DataSDK.initHeader(new ReportHeaderAdapter());
            header.setSdkType(sdkType);
            header.setAndroid(Build.VERSION.RELEASE);
            OSUtils.ROM rom = OSUtils.getRom();
            // The OS string is the ROM name, then the base version with its separator only when it
            // is zero or more, then the version with its separator only when it is non-null. A
            // base version of -1 with a null version leaves just the name.
            header.setOs(rom.name()
                    + (rom.getBaseVersion() < 0 ? "" : Base64DecryptUtils.decrypt(new byte[]{}, 238) + rom.getBaseVersion())
                    + (rom.getVersion() != null ? HexDecryptUtils.decrypt(new byte[]{}, 245) + rom.getVersion() : ""));
            // Language and country come from the application's current configuration locale.
            Locale locale = application.getResources().getConfiguration().locale;
            header.setLang(locale.getLanguage());
            header.setRegion(locale.getCountry());
            // Uses the short, non-daylight display name of the default zone, so the same text is
            // sent all year.
            header.setTimeZone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            header.setImeiMd5(DeviceInfo.uuidMd5);
            header.setImeiSha1(DeviceInfo.encodedUuid);
            header.setImeiSha2(DeviceInfo.uuidSecret);
            header.setUa(DeviceInfo.deviceId);
            header.setOaid(DeviceInfo.oaid);
            header.setDevAppId(appId);
            header.setSdkJarVersion(sdkJarVersion);
            header.setSdkServiceVersion(sdkServiceVersion);
            header.setClientVersion(clientVersion);
            Logger.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 181) + application);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // DataSDK is initialized even when filling the header failed
            try {
                // Runs after both success and failure, so DataSDK may receive a partly filled
                // header. Only Exceptions are caught here, so an Error from this call still
                // propagates.
                DataSDK.initDataSDK(application, header);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Refreshes the per-event fields. header must already be non-null from init or startEvent, or
     * the first setter throws NullPointerException.
     */
    static void initHeader() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        header.setLocalTime(System.currentTimeMillis());
        header.setNetwork(DeviceInfo.networkType);
        // fuid is whatever setFuid last stored, or null if setFuid was never called.
        header.setFuid(fuid);
        header.setSdkType(sdkType);
    }

    public static void createViewData(String refIdPos, String originalId, String page, String elementType, String elementId, String elementPos, String position, List<ItemBean> itemList) {
        // Holding the class lock serialises the patch check and the post with createAntiData and
        // the seven-argument overload, which lock the same monitor. Java monitors are reentrant,
        // so the nested call from that overload does not block.
        synchronized (ReportData.class) {
            if (PatchProxy.proxy(new Object[]{refIdPos, originalId, page, elementType, elementId, elementPos, position, itemList}, null, changeQuickRedirect, true, 1721, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            // The task runs later on sThread, not on the caller's thread.
            mHandler.post(new ViewDataTask(refIdPos, originalId, page, elementType, elementId, elementPos, position, itemList));
        }

    }

    public static void createViewData(String refIdPos, String originalId, String page, String elementType, String elementId, String elementPos, String position) {
        synchronized (ReportData.class) {
            if (PatchProxy.proxy(new Object[]{refIdPos, originalId, page, elementType, elementId, elementPos, position}, null, changeQuickRedirect, true, 1720, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            createViewData(refIdPos, originalId, page, elementType, elementId, elementPos, position, null);
        }
    }

    /**
     * Item-only view event: every field except refIdPos and itemList is passed as null.
     */
    public static void createViewData(String refIdPos, List<ItemBean> itemList) {
        if (PatchProxy.proxy(new Object[]{refIdPos, itemList}, null, changeQuickRedirect, true, 1733, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(refIdPos, null, null, null, null, null, null, itemList);
    }

    /**
     * Forwards page, refIdPos, originalId and position into the seven-argument overload, leaving
     * element type, id and position null; page moves from the first argument to the third.
     */
    public static void createNoticeViewData(String page, String refIdPos, String originalId, String position) {
        if (PatchProxy.proxy(new Object[]{page, refIdPos, originalId, position}, null, changeQuickRedirect, true, 1732, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(refIdPos, originalId, page, null, null, null, position);
    }

    public static void createViewData(String refIdPos, String originalId, String page, String position) {
        if (PatchProxy.proxy(new Object[]{refIdPos, originalId, page, position}, null, changeQuickRedirect, true, 1731, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(refIdPos, originalId, page, position, null, null, null);
    }

    public static void createViewData(String refIdPos, String originalId, String page) {
        if (PatchProxy.proxy(new Object[]{refIdPos, originalId, page}, null, changeQuickRedirect, true, 1730, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(refIdPos, originalId, page, null, null, null, null);
    }

    public static void createViewData(String refIdPos, String originalId) {
        if (PatchProxy.proxy(new Object[]{refIdPos, originalId}, null, changeQuickRedirect, true, 1735, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(refIdPos, null, originalId, null, null, null, null);
    }

    public static void createViewData(String refIdPos) {
        if (PatchProxy.proxy(new Object[]{refIdPos}, null, changeQuickRedirect, true, 1734, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(refIdPos, null, null, null, null, null, null);
    }

    /**
     * Notice clicks share the click path: refIdPos, originalId and page are kept, and the four
     * later fields are null.
     */
    public static void createNoticeClickData(String refIdPos, String originalId, String page) {
        if (PatchProxy.proxy(new Object[]{refIdPos, originalId, page}, null, changeQuickRedirect, true, 1729, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(refIdPos, originalId, page, null, null, null, null);
    }

    public static void createClickData(String refIdPos, String originalId, List<ItemBean> itemList) {
        if (PatchProxy.proxy(new Object[]{refIdPos, originalId, itemList}, null, changeQuickRedirect, true, 1725, new Class[]{String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(refIdPos, null, originalId, null, null, null, null, itemList);
    }

    public static void createClickData(String refIdPos, String originalId, String page, String position) {
        if (PatchProxy.proxy(new Object[]{refIdPos, originalId, page, position}, null, changeQuickRedirect, true, 1728, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(refIdPos, originalId, page, position, null, null, null);
    }

    public static void createClickData(String refIdPos, String originalId, String page) {
        if (PatchProxy.proxy(new Object[]{refIdPos, originalId, page}, null, changeQuickRedirect, true, 1727, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(refIdPos, originalId, page, null, null, null, null);
    }

    public static void createClickData(String refIdPos, String origId) {
        if (PatchProxy.proxy(new Object[]{refIdPos, origId}, null, changeQuickRedirect, true, 1726, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(refIdPos, null, origId, null, null, null, null);
    }

    /**
     * Unlike the view path, this overload takes no class lock; the handler queue alone orders
     * posted click tasks.
     */
    public static void createClickData(String refIdPos, String origId, String page, String ePos, String position, String network, String operator, List<ItemBean> itemList) {
        if (PatchProxy.proxy(new Object[]{refIdPos, origId, page, ePos, position, network, operator, itemList}, null, changeQuickRedirect, true, 1719, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        mHandler.post(new ClickDataTask(refIdPos, origId, page, ePos, position, network, operator, itemList));
    }

    /**
     * Seven-field click event; itemList is always null here.
     */
    public static void createClickData(String refIdPos, String origId, String page, String ePos, String position, String network, String operator) {
        if (PatchProxy.proxy(new Object[]{refIdPos, origId, page, ePos, position, network, operator}, null, changeQuickRedirect, true, 1718, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(refIdPos, origId, page, ePos, position, network, operator, null);
    }

    /**
     * Back events from notices use the same path as other back events, with the four trailing
     * fields null.
     */
    public static void createNoticeBackData(String refIdPos, String origId, String page) {
        if (PatchProxy.proxy(new Object[]{refIdPos, origId, page}, null, changeQuickRedirect, true, 1737, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(refIdPos, origId, page, null, null, null, null);
    }

    public static void createBackData(String refIdPos) {
        if (PatchProxy.proxy(new Object[]{refIdPos}, null, changeQuickRedirect, true, 1738, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(refIdPos, null, null, null, null, null, null);
    }

    public static void createBackData(String refIdPos, String origId) {
        if (PatchProxy.proxy(new Object[]{refIdPos, origId}, null, changeQuickRedirect, true, 1736, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(refIdPos, null, origId, null, null, null, null);
    }

    public static void createBackData(String refIdPos, String origId, String page, String ePos, String position, String network, String operator) {
        if (PatchProxy.proxy(new Object[]{refIdPos, origId, page, ePos, position, network, operator}, null, changeQuickRedirect, true, 1723, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(refIdPos, origId, page, ePos, position, network, operator, null);
    }

    /**
     * All back overloads end here; each call posts one BackDataTask carrying its eight arguments
     * unchanged.
     */
    public static void createBackData(String refIdPos, String origId, String page, String ePos, String position, String network, String operator, List<ItemBean> itemList) {
        if (PatchProxy.proxy(new Object[]{refIdPos, origId, page, ePos, position, network, operator, itemList}, null, changeQuickRedirect, true, 1724, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        mHandler.post(new BackDataTask(refIdPos, origId, page, ePos, position, network, operator, itemList));
    }

    /**
     * Parameters arrive as message, code, anti, but AntiDataTask takes anti first; keep the
     * mapping straight when changing either signature.
     */
    public static void createAntiData(String message, String code, long anti) {
        synchronized (ReportData.class) {
            if (PatchProxy.proxy(new Object[]{message, code, anti}, null, changeQuickRedirect, true, 1739, new Class[]{String.class, String.class, long.class}, Void.TYPE).isSupported) {
                return;
            }
            mHandler.post(new AntiDataTask(anti, message, code));
        }

    }

    /**
     * Starts a new event sequence. DataSDK gets a new trace id, the page queue is emptied by
     * replacement, and header becomes whatever DataSDK.getHeader returns, so later initHeader
     * writes go to that object.
     */
    public static void startEvent() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DataSDK.updataTraceId();
        plb = new ConcurrentLinkedQueue<>();
        header = DataSDK.getHeader();
    }

    /**
     * Same as startEvent() but also changes sdkType, which initHeader copies into the header from
     * then on; until this is called, sdkType stays 2.
     */
    public static void startEvent(int sdkType) {
        if (PatchProxy.proxy(new Object[]{sdkType}, null, changeQuickRedirect, true, 1717, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DataSDK.updataTraceId();
        plb = new ConcurrentLinkedQueue<>();
        header = DataSDK.getHeader();
        // Assigned last, so sdkType keeps its old value if updataTraceId or getHeader throws.
        ReportData.sdkType = sdkType;
    }
}
