/*
 * Routes each call from the game to Android services, the app's settings store (ConfigStore), the
 * ad manager, the social agents, MiCommplatform, the analytics dispatcher or a GameServer request,
 * and returns asynchronous answers by posting an AdEvent2 with a numeric type on the default
 * EventBus. One lazily created instance holds the game Activity set by initContext; payment,
 * login, permission and page calls use it directly, while context() falls back to the application
 * when it is unset. The same instance observes the Activity's lifecycle and forwards each event to
 * the social agents and the ad manager. Request-style calls run GameServer.request on the caller's
 * thread and post its code and body under a type shared by a feature group, with event 4 for
 * config, 23 for the game system and 7 for net cash; requestXyxConfig alone hands its work to a
 * background thread.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.account.RegisterActivity;
import com.agent.platform.SocialAgent;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.webview.WebViewActivity2;
import com.config.ConfigStore;
import com.device.info.DeviceInfo;
import com.dralaren.analytics.EventTracker;
import com.jh.cjwqjh.mi.R;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.torletor.agent.SocialAgentManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.sdk.base.app.manager.AdManager;
import app.ads.sdk.core.base.AdData;
import app.cache.store.clock.util.AdApplication;
import app.idcard.validate.rules.TextNormalizer;
import app.notice.router.AbstractAppInitializer;
import app.sdk.core.common.util.Logger2;
import app.util.core.hook.bean.Placeholder;
import gameserver.GameServer;
import sdk.core.base.module.agreement.AgreementHandler;

/**
 * The facade for every call of the game (GameActivity). Answers reach the game as EventBus AdEvent2(type, params…)
 * and ArticleInfo, which GameActivity hands to UnitySendMessage. Calls that no part of the app can serve (marked
 * "Seam") are logged.
 */
public class SdkBridge implements LifecycleObserver {
    /**
     * Doubles as the log tag, the notification channel id and the SharedPreferences file name, so
     * renaming it also creates a new channel and makes getUuid find no stored id and mint a new
     * one.
     */
    private static final String TAG = "SdkBridge";
    /**
     * Result type posted on event 11 when the game-center purchase answers with any code other
     * than 0.
     */
    private static final String PAY_FAIL = "fail";
    /** The result type that GameActivity.PayResultCallUnity counts as paid: its own hidden string, the same call. */
    private static final String PAY_SUCCESS = Base64DecryptUtils.decrypt(new byte[]{}, 64);
    /**
     * Vibration length in milliseconds used by shockPhone when the game gives no duration.
     */
    private static final long SHOCK_MS = 500;
    /** The WeChat agent's id: mini programs and WeChat customer service are WeChat's (SocialAgentManager). */
    private static final int WECHAT_AGENT = 1;
    /**
     * Created on the first getInstance call and never replaced, so every caller shares the
     * Activity, flags and cached answers held below.
     */
    private static SdkBridge instance;

    public interface LoginCallback {
        /**
         * For the game-center login data is the account's uid (or "" when no account came back);
         * for a social agent it is a JSON object of the agent's values.
         */
        void onResult(boolean success, String data);
    }

    public interface ExitCallback {
        /**
         * Called by applicationExit before the Activity is finished and the process is killed.
         */
        void onExit();
    }

    /**
     * Bound to the main looper so the delayed key enable runs on the UI thread; setKeyEnable can
     * cancel it only because removeCallbacks is given this same Handler and the same enableKeys
     * object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until initContext runs; requestPermissions, openQuestionnaire and the payment and login
     * calls hand it on without a check, so initContext has to come first.
     */
    private Activity activity;
    /**
     * Null until setExitCallBack; applicationExit skips the call when it is still null.
     */
    private ExitCallback exitCallback;
    /**
     * Sent with every getVerForNet request; false until setForceUpdate.
     */
    private boolean forceUpdate;
    /**
     * Only ever set to true here, by hideUpdateWin, and sent with getVerForNet.
     */
    private boolean hideUpdateWin;
    /**
     * Starts false and changes only through setKeyEnable, either at once or when enableKeys runs.
     */
    private boolean keyEnable;
    /**
     * Kept as one field so that removeCallbacks in setKeyEnable matches the exact Runnable posted
     * earlier and a newer call can cancel a pending enable.
     */
    private final Runnable enableKeys = () -> keyEnable = true;
    /**
     * 0 until setDomainType; sent with both gameSystemLogin forms.
     */
    private int domainType;
    /**
     * Held only so getHideAdFlag can give back what the game last set; nothing else here reads it.
     */
    private int hideAdFlag;
    /**
     * setDeeplinkParams stores the caller's map itself, so getLaunchOption reflects later changes
     * the caller makes to that map.
     */
    private HashMap<String, String> deeplinkParams = new HashMap<>();
    /**
     * Sent as the first argument of openRank and sumbitRankData; "" until setGameName.
     */
    private String gameName = "";
    /**
     * Written by setSceneName; nothing shown here reads it back.
     */
    private String sceneName = "";
    /**
     * Given back unchanged by getAutoNodeInfo.
     */
    private String nodeInfo = "";
    /**
     * Set together with gameSystemDnid by setGameSystemUrl; until then the game-system requests
     * carry "".
     */
    private String gameSystemUrl = "";
    private String gameSystemDnid = "";
    /**
     * Written on the config thread and read by getXyxConfigString on the caller's thread; volatile
     * makes the new body visible across threads without locking.
     */
    private volatile String xyxConfig = "";
    /** Fetches the game's config addresses one after another, off the main thread. */
    static final ExecutorService configFetcher = Executors.newSingleThreadExecutor(task -> {
        // The thread name shows up in thread dumps and crash reports for config fetches.
        Thread thread = new Thread(task, "requestXyxConfig");
        // A daemon thread does not keep the JVM alive, so a hanging fetch cannot hold the runtime
        // open at shutdown.
        thread.setDaemon(true);
        return thread;
    });
    /**
     * One client for all fetches, so its connection pool and dispatcher are reused instead of
     * being built per request.
     */
    private final OkHttpClient http = new OkHttpClient();
    /**
     * Body of the last getGameNoticeConfig answer with code 0, or "" after any other code;
     * openActivityNotice shows nothing while it is empty.
     */
    private String gameNotice = "";
    /**
     * Last body from getVerForNet, "" before the first call.
     */
    private String updateInfo = "";
    /**
     * Held only for getConsumeOrderSwitch; consumePayOrder does not read it.
     */
    private boolean consumeOrderSwitch;
    /**
     * 0 at start and set to 1 by a certification answer with code 0; nothing here sets it back to
     * 0.
     */
    private int authState;

    /**
     * Synchronized so two threads calling for the first time cannot each build an instance and
     * split the shared state.
     */
    public static synchronized SdkBridge getInstance() {
        if (instance == null) {
            instance = new SdkBridge();
        }
        return instance;
    }

    private Context context() {
        // Gives an application-scope context either way: the Activity's application context when
        // initContext has run, otherwise the application from AdData.
        return activity != null ? activity.getApplicationContext() : AdData.getApplication();
    }

    private static void post(int type, Object... params) {
        // Packs the varargs into one event, e.g. post(11, "fail", 3, "0", id) delivers an AdEvent2
        // of type 11 whose params are those four values in that order.
        EventBus.getDefault().post(new AdEvent2(type, params));
    }

    private String config(String key) {
        return ConfigStore.getValue(key);
    }

    private int configInt(String key) {
        // Integer.parseInt throws NumberFormatException for a missing (null), empty or non-numeric
        // value, so "12" gives 12 while null, "" or "abc" all give 0.
        try {
            return Integer.parseInt(config(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- core and keys

    public void initContext(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    // ---- the game Activity's lifecycle (it adds this observer), handed to the social agents and the ad manager

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onActivityCreate() {
        // Read before the agents' create callback so the app id is already set when they start; an
        // empty setting leaves it unset.
        String wxAppid = config("wxappid");
        if (!wxAppid.isEmpty()) {
            SocialAgentManager.getInstance().setWxAppid(wxAppid);
        }
        SocialAgentManager.getInstance().activityOnCreate(activity);
        // The ad manager is initialised with the game Activity on ON_CREATE, and the later resume,
        // pause and destroy events go to it in the same order.
        AdManager.getInstance().init(activity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onActivityStart() {
        // Start and stop go only to the social agents; the ad manager gets no start or stop call.
        SocialAgentManager.getInstance().activityonStart(activity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        SocialAgentManager.getInstance().activityOnResume(activity);
        AdManager.getInstance().onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        SocialAgentManager.getInstance().activityOnPause(activity);
        AdManager.getInstance().onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onActivityStop() {
        SocialAgentManager.getInstance().activityOnStop(activity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        SocialAgentManager.getInstance().activityOnDestroy(activity);
        AdManager.getInstance().onDestroy();
    }

    public void setExitCallBack(ExitCallback callback) {
        exitCallback = callback;
    }

    public void setForceUpdate(boolean force) {
        forceUpdate = force;
    }

    public void hideUpdateWin() {
        hideUpdateWin = true;
    }

    /** The keys' state the app's settings give (on unless "key_enable" is false). */
    public boolean isKey() {
        // Only the exact string "false" turns keys off: null, "", "true" and even "FALSE" all mean
        // on.
        return !"false".equals(ConfigStore.getValue("key_enable"));
    }

    /** Turns the keys on or off, at once or after delayMs; a later call overrides a pending one. */
    public void setKeyEnable(boolean enable, int delayMs) {
        // Cancels any enable still pending first, so the latest call wins: setKeyEnable(true,
        // 2000) then setKeyEnable(false, 0) leaves keys off and nothing turns them on 2 s later.
        handler.removeCallbacks(enableKeys);
        // Only an enable is delayed; a disable, or an enable with delayMs of 0 or less, applies at
        // once, so setKeyEnable(false, 500) switches keys off immediately.
        if (enable && delayMs > 0) {
            handler.postDelayed(enableKeys, delayMs);
        } else {
            keyEnable = enable;
        }
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    public boolean isExistModule(String name) {
        // Class.forName also initialises the class it finds, so probing a name runs that class's
        // static initialisers.
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException | RuntimeException e) {
            return false;
        }
    }

    public void setDomainType(int type) {
        domainType = type;
    }

    /** The deep link's parameters that launched the game (set by BaseRequestTask), as JSON. */
    public String getLaunchOption() {
        // Keys and values are copied as they are, e.g. a map {from=push} gives {"from":"push"}; an
        // empty map gives "{}".
        return new JSONObject(deeplinkParams).toString();
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams = params;
    }

    public void showToast(String msg) {
        // Uses the application context, so the toast shows even when no Activity is set.
        Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show();
    }

    public void shockPhone() {
        shockPhoneTime(SHOCK_MS);
    }

    public void shockPhoneTime(long ms) {
        // Returns quietly on devices with no vibrator instead of throwing.
        Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // From API 26 a one-shot VibrationEffect at the default amplitude is used; older systems
        // only have the plain duration call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(ms);
        }
    }

    /** Shows a notification: type is its id, time its timestamp, num its number, params its extras. */
    public void notifyNotification(int type, String title, long time, int num, HashMap<String, String> params) {
        // type serves as both the notification id and the PendingIntent request code, so a second
        // call with the same type replaces the first notification and its tap intent.
        Context context = context();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from API 26; creating one that already exists with the same id does
            // not add another, so calling this on every notification is allowed.
            manager.createNotificationChannel(new NotificationChannel(TAG, context.getPackageName(),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, TAG);
        } else {
            builder = new Notification.Builder(context);
        }
        // A null params map leaves the extras bundle empty instead of failing.
        Bundle extras = new Bundle();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                extras.putString(e.getKey(), e.getValue());
            }
        }
        // The tap opens the app's launcher Activity; when the package has none, the notification
        // is shown without a tap action.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        builder.setSmallIcon(android.R.drawable.sym_def_app_icon).setContentTitle(title).setWhen(time)
                .setShowWhen(true).setNumber(num).addExtras(extras).setAutoCancel(true);
        if (open != null) {
            // FLAG_IMMUTABLE is required for PendingIntents on API 31 and later, and nothing here
            // needs to change the intent afterwards.
            builder.setContentIntent(PendingIntent.getActivity(context, type, open,
                    PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(type, builder.build());
    }

    public boolean openNotificationSettings() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 this opens the app's own notification settings page; older systems open
            // the app details page.
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context().getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context().getPackageName(), null));
        }
        // Returns false when no settings screen can be started, as reported by startOutside.
        return startOutside(intent);
    }

    /** Asks for the permissions (comma-separated); GameActivity.onRequestPermissionsResult answers the game. */
    public void requestPermissions(String permissions) {
        // Splits on commas and trims each name, so "a, b" becomes ["a","b"]; an empty string
        // yields one empty name.
        String[] list = permissions.split(",");
        for (int i = 0; i < list.length; i++) {
            list[i] = list[i].trim();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 1 is what GameActivity.onRequestPermissionsResult sees for every
            // request made here.
            activity.requestPermissions(list, 1);
        } else {
            // Before API 23 permissions are granted at install, so each is checked now and the
            // results are delivered synchronously through the same onRequestPermissionsResult path
            // the game already handles.
            int[] results = new int[list.length];
            for (int i = 0; i < list.length; i++) {
                results[i] = grantedPermission(list[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            activity.onRequestPermissionsResult(1, list, results);
        }
    }

    public boolean grantedPermission(String permission) {
        // Checks the permission for this process's own pid and uid.
        return context().checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /** The filter's word list comes from the game server (wordFilterUpdate), which serves none: the text stays. */
    public String wordFilter(String text) {
        return text;
    }

    public void wordFilterUpdate() {
        // The answer is not used; the game gets nothing back from this call.
        GameServer.request("wordFilterUpdate");
    }

    public void getChatList() {
        GameServer.request("getChatList");
    }

    public void setLogFlag(boolean flag) {
        // A static flag on Logger2, so it switches logging for every Logger2 caller in the
        // process, not just this class.
        Logger2.enabled = flag;
    }

    // ---- device and app info

    public int getMarketType() {
        // The "markettype" setting as an int; 0 when it is missing or not a number.
        return configInt("markettype");
    }

    public String getPkgName() {
        return context().getPackageName();
    }

    public String getAppid() {
        return config("appid");
    }

    public String getAppKey() {
        return config("appkey");
    }

    public String getAppName() {
        Context context = context();
        // The label can be a CharSequence resource; String.valueOf flattens it to plain text.
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }

    public String getChannel() {
        return config("channel");
    }

    public String getDnid() {
        return config("dnid");
    }

    /** A random id made on the first call and kept in the app's preferences. */
    public String getUuid() {
        // Stored in this class's private preferences file under "uuid"; clearing the app's data
        // makes the next call mint a new id.
        SharedPreferences prefs = context().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes in the background, but the value is returned at once and later calls
            // read it from the in-memory preferences.
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** The city comes from the game server's location service, which is not here. */
    public String getCity() {
        return "";
    }

    public String getSignature() {
        return DeviceInfo.getPackageSignature();
    }

    public String getOpenGLVersion() {
        // The GL ES version string the device reports in its configuration, e.g. "3.2".
        ActivityManager manager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public int getMusicVolume() {
        return DeviceInfo.getMusicVolume();
    }

    public int getButtonType(int version) {
        // The "buttontype" setting as an int, 0 when missing or not a number.
        return configInt("buttontype");
    }

    /** 0 no network, 1 Wi-Fi, 2 mobile, 3 other. */
    public int getNetState() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network that is present but not connected also counts as no network (0).
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Any connected type other than Wi-Fi and mobile, such as Ethernet, gives 3.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    /** The device's OAID, read by OneTrack's helpers ("" where the device has none). */
    public String getOaid() {
        return OaidManager.getInstance().getOaid(context());
    }

    /** The device's IMEI (or MEID), by the app's device helper AdApplication. */
    public String getImei() {
        return AdApplication.getDeviceId(context());
    }

    public String getImsi() {
        return AdApplication.getSubscriberId(context());
    }

    public String getAndroidId() {
        return DeviceInfo.getSecureAndroidId();
    }

    public long getElapsedRealtime() {
        return DeviceInfo.getElapsedRealtime();
    }

    public String getLsn() {
        return config("lsn");
    }

    public int getCurBatteryLev() {
        return DeviceInfo.getBatteryLevel();
    }

    public String getVerName() {
        try {
            // versionName can be null in a package; both that and a lookup failure give "".
            PackageInfo info = context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public int getIsHarmonyOs() {
        try {
            // The vendor build class is looked up by name and its brand method called by
            // reflection, so devices without it throw and fall to the catch.
            Class<?> build = Class.forName("com.huawei.system.BuildEx");
            // The brand is compared ignoring case, so "Harmony" or "HARMONY" give 1 and any other
            // brand 0.
            return "harmony".equalsIgnoreCase(String.valueOf(build.getMethod("getOsBrand").invoke(null))) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getWifiSSID() {
        return DeviceInfo.getWifiSsid();
    }

    /** The first IPv4 address of this device that is not the loopback. */
    public String getIp() {
        InetAddress address = AdApplication.getLocalInetAddress();
        // Null when the helper finds no address, turned into "".
        return address == null ? "" : address.getHostAddress();
    }

    public String getPrjid() {
        return config("prjid");
    }

    public String getBuyChannel() {
        return config("buychannel");
    }

    public String getBuyUserId() {
        return config("buyuserid");
    }

    public String getAssetsFileData(String fileName) {
        // try-with-resources closes the asset stream on every path, including a failed read.
        try (InputStream in = context().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read blocks until it has at least one byte or returns -1 at the end, so the loop
            // ends at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8; a missing file or any read error gives "".
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    /** Asks the server for a newer version; the answer reaches the game as the apk-update event (17). */
    public void getVerForNet() {
        // Runs the request on the caller's thread; the answer body is stored before the event is
        // posted, so getUpdateInfo already returns it when the game handles event 17.
        GameServer.Answer answer = GameServer.request("getVerForNet", forceUpdate, hideUpdateWin);
        updateInfo = answer.body;
        post(17, answer.body);
    }

    public void getUserSysInfo(String info) {
        GameServer.request("getUserSysInfo", info);
    }

    public void pullLaunchAppList(String list) {
        GameServer.request("pullLaunchAppList", list);
    }

    public void getDhmInfo(String info) {
        GameServer.request("getDhmInfo", info);
    }

    // ---- config and switches (the app's settings; the game config its server gives answers as event 4)

    private GameServer.Answer gameConfig(String request, Object... args) {
        // Event 4 carries only the request name and the answer code; callers that need the body
        // take it from the returned answer.
        GameServer.Answer answer = GameServer.request(request, args);
        post(4, request, answer.code);
        return answer;
    }

    public void gameHolidays() {
        gameConfig("gameHolidays");
    }

    /** Reloads the ad config. */
    public void updateADCfg() {
        // The ad manager re-reads its config through the application-scope context.
        AdManager.getInstance().updateConfig(context());
    }

    public boolean getAuditSwitch() {
        // parseBoolean is true only for "true" in any case; a missing or other value gives false.
        return Boolean.parseBoolean(config("auditswitch"));
    }

    /**
     * Fetches the config at the game's address off the main thread and loads it into the settings, which
     * getConfigValue and getCustomSwitch answer; a failed fetch or a document that does not load leaves them.
     */
    public void requestXyxConfig(String url) {
        // The executor has one thread, so fetches run one at a time in the order they were asked
        // for and never on the caller's thread.
        configFetcher.execute(() -> {
            // The response is closed by try-with-resources; the body can only be read once, so it
            // is read into a string here.
            try (Response response = http.newCall(new Request.Builder().url(url).build()).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                // The body is kept only when the HTTP status is a success and ConfigStore accepts
                // it, so a failed fetch leaves both the settings and getXyxConfigString on their
                // previous values.
                if (response.isSuccessful() && ConfigStore.load(body)) {
                    xyxConfig = body;
                } else {
                    Logger2.logError(TAG, "requestXyxConfig: no config at " + url + " (" + response.code() + ")");
                }
            } catch (IOException | IllegalArgumentException e) {
                Logger2.logError(TAG, "requestXyxConfig: " + url + " " + e);
            }
        });
    }

    public String nativeGetConfigString() {
        // Serialises every setting the store holds; ConfigStore.getAll decides what that includes.
        return new JSONObject(ConfigStore.getAll()).toString();
    }

    public String getConfigVigameValue(String key) {
        return ConfigStore.getValue(key);
    }

    public String getConfigValue(String key) {
        return ConfigStore.getValue(key);
    }

    public String getCustomSwitch(String key) {
        return ConfigStore.getValue(key);
    }

    public String getXyxConfigString() {
        // The raw body of the last fetch that loaded, "" before any.
        return xyxConfig;
    }

    public String getRedPacketSwitch() {
        return config("redpacketswitch");
    }

    public void initGameConfig(int version) {
        gameConfig("initGameConfig", version);
    }

    public void getBlackConfig(String json) {
        gameConfig("getBlackConfig", json);
    }

    public void getMailConfig(String json) {
        gameConfig("getMailConfig", json);
    }

    public String getHostUrl(String type, String key) {
        // Only key selects the setting; type plays no part in the lookup.
        return config(key);
    }

    /** Fetches the server's announcements; openActivityNotice shows them. */
    public void getGameNoticeConfig() {
        GameServer.Answer answer = gameConfig("getGameNoticeConfig");
        // Any code other than 0 clears the stored announcements, so a failed refresh makes
        // openActivityNotice show nothing.
        gameNotice = answer.code == 0 ? answer.body : "";
    }

    public void getLoginNoticeConfig() {
        gameConfig("getLoginNoticeConfig");
    }

    public int getVideoLimitOpenNum() {
        return configInt("videolimitopennum");
    }

    public void setGameName(String name) {
        gameName = name;
    }

    public void setSceneName(String name) {
        sceneName = name;
    }

    public void setNodeInfo(String info) {
        nodeInfo = info;
    }

    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    // ---- ads: the ad manager (its results reach the game as ArticleInfo). The ad config has no level rule.

    public boolean isAdReady(String adId) {
        return AdManager.getInstance().isAdReady(adId);
    }

    public void openAd(String adId) {
        AdManager.getInstance().openAd(adId);
    }

    public void openAd(String adId, int x, int y, int width, int height) {
        // x, y, width and height go to the ad manager as the ad's placement.
        AdManager.getInstance().openAd(adId, x, y, width, height);
    }

    public void closeAd(String adId) {
        AdManager.getInstance().closeAd(adId);
    }

    public void openYsAd(String adId, int type, int width, int height) {
        // Placed at the origin (0, 0) with the given size.
        AdManager.getInstance().openAd(adId, 0, 0, width, height);
    }

    public void openYsAdLimitSize(String adId, int x, int y, int width, int height, int maxSize) {
        AdManager.getInstance().openAd(adId, x, y, width, height);
    }

    public void openAutoPos(String adId) {
        AdManager.getInstance().openAd(adId);
    }

    public void closeAutoPos(String adId) {
        AdManager.getInstance().closeAd(adId);
    }

    public void showMsgAD(String date, String adId) {
        AdManager.getInstance().openAd(adId);
    }

    public void closeMSGAD(String adId) {
        AdManager.getInstance().closeAd(adId);
    }

    public boolean isAdTypeExist(String adType) {
        return AdManager.getInstance().isAdTypeExist(adType);
    }

    public boolean isAdBeOpenInLevel(String adPosition, int level) {
        return false;
    }

    public String getAdPositionParam(String adPosition, String key) {
        return AdManager.getInstance().getAdPositionParam(adPosition, key);
    }

    public int getBannerHeight(String adPosition) {
        return AdManager.getInstance().getBannerHeight(adPosition);
    }

    /** The native ad data of the ad position key, as JSON; "" when it has none loaded. */
    public String getNativeData(String key) {
        // No loaded native ad for the key gives "" and the game gets no JSON at all.
        ads.view.layout.banner.BaseAdView ad = AdManager.getInstance().getNativeData(key);
        if (ad == null) {
            return "";
        }
        Map<String, Object> data = new HashMap<>();
        data.put("title", ad.getTitle());
        data.put("desc", ad.getDescription());
        data.put("buttonText", ad.getButtonText());
        data.put("iconUrl", ad.getIconUrl());
        // Wrapped in a JSONArray so the URLs serialise as a JSON array, e.g.
        // {"title":"…","imageUrls":["u1","u2"]}, not as one string.
        data.put("imageUrls", new JSONArray(ad.getImageUrls()));
        return new JSONObject(data).toString();
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void xyxAdClickExposure(boolean click, String json) {
        // Values pass through String.valueOf, so click true is sent as "true".
        report("xyxAdClickExposure", "click", click, "json", json);
    }

    public void exposure(String prjId, String surplusCounts) {
        report("exposure", "prjId", prjId, "surplusCounts", surplusCounts);
    }

    /** Downloads the file at url into the app's download folder with the download worker, shown in a notification. */
    public void downloadApp(String url) {
        // The file is named after the URL's last path segment, e.g. a path ending in
        // "/files/game.apk" gives "game.apk"; a URL with no path gives "download".
        String name = Uri.parse(url).getLastPathSegment();
        // getExternalFilesDir is the app's own folder on external storage and needs no storage
        // permission.
        File file = new File(context().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name == null ? "download" : name);
        app.download.core.task.worker.AdEvent2.enqueue(context(),
                app.download.core.task.worker.AdEvent2.input(url, file.getPath(), true));
    }

    // ---- pay: the game-center part's purchase (MiCommplatform.miUniPay), the billing index as the product. Its
    // answer reaches the game as event 11; a paid order is what PayResultCallUnity keeps in the lost-order lists.

    private void pay(int billingIndex, int count, String cpOrderId) {
        // An empty or null game order id is replaced by a random UUID so every purchase carries an
        // id the game can match in its event.
        String orderId = TextUtils.isEmpty(cpOrderId) ? UUID.randomUUID().toString() : cpOrderId;
        // The billing index travels as the product id string and count as the quantity; e.g.
        // orderPay(5) buys product "5" once, and a paid answer posts (11, PAY_SUCCESS, 5, "0",
        // orderId).
        MiCommplatform.getInstance().miUniPay(activity, new MiBuyInfo(orderId, String.valueOf(billingIndex), count),
                code -> post(11, code == 0 ? PAY_SUCCESS : PAY_FAIL, billingIndex,
                        String.valueOf(getDefaultPayType()), orderId));
    }

    private static int index(String billingIndex) {
        try {
            // Surrounding spaces are allowed, so " 7 " gives 7.
            return Integer.parseInt(billingIndex.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public void orderPay(int billingIndex) {
        pay(billingIndex, 1, "");
    }

    public void orderPay(String billingIndex) {
        pay(index(billingIndex), 1, "");
    }

    public void orderPay(int billingIndex, String extra) {
        pay(billingIndex, 1, "");
    }

    public void orderPay(int billingIndex, int type) {
        pay(billingIndex, 1, "");
    }

    public void orderPay(int billingIndex, int type, String cpOrderId) {
        pay(billingIndex, 1, cpOrderId);
    }

    public void orderPay(int billingIndex, int type, int successive, String cpOrderId) {
        pay(billingIndex, 1, cpOrderId);
    }

    public void orderPay(int billingIndex, int type, String price, String desc, int count, String cpOrderId,
            String userData, String extraData) {
        // These two long forms are the only orderPay overloads that pass the game's count; every
        // other form buys one item.
        pay(billingIndex, count, cpOrderId);
    }

    public void orderPay(int billingIndex, int type, String price, String desc, int count, String cpOrderId,
            String userData, String extraData, String extraInfo) {
        pay(billingIndex, count, cpOrderId);
    }

    public void orderPay(HashMap<String, String> params) {
        // The map form orders billing index 0 with count 1.
        pay(0, 1, "");
    }

    public void orderPay(int billingIndex, HashMap<String, String> params) {
        pay(billingIndex, 1, "");
    }

    public void orderPayWithType(int billingIndex, int type, int successive, String cpOrderId) {
        pay(billingIndex, 1, cpOrderId);
    }

    public boolean isBillingPointExist(String billingIndex) {
        return false;
    }

    public String getDefaultFeeInfo() {
        return "";
    }

    public String getFeeInfoByType(int type) {
        return "";
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        return "";
    }

    public String getDefaultFeeItem(int type) {
        return "";
    }

    public int getDefaultPayType() {
        // Posted with every pay answer as the string "0".
        return 0;
    }

    public int getChargeStatus() {
        return 0;
    }

    public int getGiftCtrlFlagUse(int index) {
        return 0;
    }

    public boolean isPayReady() {
        return false;
    }

    public void setPayWxFirst() {
    }

    public void setPayZfbFirst() {
    }

    // ---- the game's pay server: the game server's stand-in. The unshipped orders reach the game as event 26;
    // GameActivity maps no event for the other answers, which are logged.

    private GameServer.Answer payServer(String request, Object... args) {
        // Every pay-server request is logged with its code and body at info level; callers decide
        // what, if anything, reaches the game.
        GameServer.Answer answer = GameServer.request(request, args);
        Logger2.logInfo(TAG, request + " " + answer.code + " " + answer.body);
        return answer;
    }

    public void updateOrderState(String cpOrderId) {
        payServer("updateOrderState", cpOrderId);
    }

    public void updateOrderStateV3(String cpOrderId) {
        payServer("updateOrderStateV3", cpOrderId);
    }

    public void checkOrderId(String cpOrderId) {
        payServer("checkOrderId", cpOrderId);
    }

    public void replenishmentPayOrder() {
        payServer("replenishmentPayOrder");
    }

    public String getUnshippedOrderList() {
        GameServer.Answer answer = payServer("getUnshippedOrderList");
        // Any code other than 0 gives "", so the game cannot tell a failed request from an empty
        // list here.
        return answer.code == 0 ? answer.body : "";
    }

    public void getUnshippedOrderListInThread() {
        // The request runs on the calling thread like the others; the answer reaches the game as
        // event 26 with the code as a string and the body.
        GameServer.Answer answer = payServer("getUnshippedOrderList");
        post(26, String.valueOf(answer.code), answer.body);
    }

    public String consumePayOrder(String cpOrderId) {
        GameServer.Answer answer = payServer("consumePayOrder", cpOrderId);
        // The consumed order's body only on code 0, else "".
        return answer.code == 0 ? answer.body : "";
    }

    public void setConsumeOrderSwitch(boolean open) {
        consumeOrderSwitch = open;
    }

    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    public void getProdouctData() {
        payServer("getProdouctData");
    }

    public void getProdouctDataV3() {
        payServer("getProdouctDataV3");
    }

    public void getOrderData(String appid) {
        payServer("getOrderData", appid);
    }

    public void getOrderDataV3(String appid) {
        payServer("getOrderDataV3", appid);
    }

    public void getLostOrderData() {
        payServer("getLostOrderData");
    }

    public void getLostOrderDataV3() {
        payServer("getLostOrderDataV3");
    }

    public void showPayFailDialog() {
        // A dialog needs a live window, so nothing is shown without an Activity or while it is
        // finishing.
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity).setMessage(R.string.gamecenter_pay_failed)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public void reportPayResult(String orderId, int payType, int currencyAmount, int virtualCoinAmount) {
        // Forwards the amounts and pay type to the tracker's pay call in that order.
        EventTracker.getInstance().pay(currencyAmount, virtualCoinAmount, payType);
    }

    public void TJChargeResult(String result) {
        // The result string goes to the tracker as the value of an event named "TJChargeResult".
        EventTracker.getInstance().event(context(), "TJChargeResult", result);
    }

    // ---- login and account. A social type (a loaded social agent's id) signs in through that agent, other types
    // through the game-center part (MiCommplatform.miLogin), whose answer is the account's uid.

    public void login(int type, LoginCallback callback) {
        // A type with a loaded social agent signs in through that agent and returns early; any
        // other type falls through to the game-center login.
        if (SocialAgentManager.getInstance().getAgent(type) != null) {
            SocialAgentManager.getInstance().login(type, result -> answer(callback, result));
            return;
        }
        // Code 0 counts as success; a null account gives "" as the data.
        MiCommplatform.getInstance().miLogin(activity,
                (code, account) -> callback.onResult(code == 0, account == null ? "" : account.getUid()));
    }

    /** A social agent's answer to the game: done when its code is 0, with its values as JSON. */
    private static void answer(LoginCallback callback, sdk.core.callback.BannerAdController result) {
        // The agent's result fills this map; a null result leaves it empty, which answers failure
        // with "{}".
        HashMap<String, String> values = new HashMap<>();
        if (result != null) {
            result.succeed(values);
        }
        // Success needs the CODE entry to equal the string "0"; e.g. values {CODE: "0", …} answer
        // true with all values as JSON, while a missing CODE answers false.
        callback.onResult("0".equals(values.get(sdk.core.callback.BannerAdController.CODE)), new JSONObject(values).toString());
    }

    public void loginAndGetUserInfo(int type, LoginCallback callback) {
        login(type, callback);
    }

    /** The signed-in game-center account's uid; signs in first when no one is, or when the type is social. */
    public void getUserInfo(int type, LoginCallback callback) {
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        // Returns the cached uid without a new sign-in only for a non-social type while the game
        // center reports a login and has an account; a social type always signs in again.
        if (SocialAgentManager.getInstance().getAgent(type) == null && MiCommplatform.IS_LOGGED_IN && account != null) {
            callback.onResult(true, account.getUid());
        } else {
            login(type, callback);
        }
    }

    /** The social agent's user info, as event 1. */
    public void getWeChatInfo(int type) {
        // The agent's result is adapted through answer into event 1 carrying the success flag and
        // the values' JSON.
        SocialAgentManager.getInstance().updateUserInfo(type, result -> answer((ok, data) -> post(1, ok, data), result));
    }

    public void setAccountId(String accountId) {
        EventTracker.getInstance().setAccountId(accountId);
    }

    public void closeAccount() {
    }

    /** The account level from the game server, as event 28. */
    public void getAccountLevel() {
        // Only the answer body is posted; its code is dropped.
        post(28, GameServer.request("getAccountLevel").body);
    }

    public boolean isSupportSocialAgent(int type) {
        return SocialAgentManager.getInstance().isSupportSocialAgent(type);
    }

    public void openWxCustomer(String corpId, String url, LoginCallback callback) {
        // The agent's answer reaches the callback through answer, so success again means a CODE of
        // "0".
        SocialAgentManager.getInstance().openWxCustomer(corpId, url, result -> answer(callback, result));
    }

    // ---- real-name check

    public void setAuthForceClose(boolean close) {
    }

    /** 1 once the game server has certified the player, else 0. */
    public int authState() {
        return authState;
    }

    /** The game server certifies name and id; its answer reaches the game as event 24. */
    public void certification(String name, String idCard) {
        GameServer.Answer answer = GameServer.request("certification", name, idCard);
        // Only code 0 certifies; a failed attempt leaves an earlier 1 in place.
        if (answer.code == 0) {
            authState = 1;
        }
        // Event 24 carries only the body, posted for success and failure alike.
        post(24, answer.body);
    }

    /** The id-card validator's own checks; it answers its VALID text when they all pass. */
    public boolean identityCardVerification(String idCard) {
        // Compared with equals, so a VALID text equal in content counts as passing even if it is
        // not the same instance.
        return TextNormalizer.validateIdCard(idCard).equals(TextNormalizer.VALID);
    }

    /** The real-name screen: the account form with its id-card field. */
    public void openAuth() {
        // Started from the application context, which is not an Activity, so NEW_TASK is needed
        // for startActivity.
        context().startActivity(new Intent(context(), RegisterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // ---- analytics: the dispatcher com.dralaren.analytics.EventTracker. The game's reports go to it as events named
    // by the report, their arguments as values by name. Seam: the settings it has no call for (the upload address
    // of the outside log service, the track artifact) are only logged.

    private void track(String name, Object... args) {
        // Builds one debug line of the name and each argument separated by spaces, e.g.
        // track("setTrackArtifact", "x") logs "setTrackArtifact x"; nothing goes to the tracker.
        StringBuilder line = new StringBuilder(name);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        Logger2.logDebug(TAG, line.toString());
    }

    private void report(String name, Object... namesAndValues) {
        HashMap<String, String> params = new HashMap<>();
        // Reads arguments as name/value pairs; an odd trailing name is dropped, and a repeated
        // name keeps its last value.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            // String.valueOf turns numbers and booleans into text and a null value into "null",
            // e.g. ("code", 3, "msg", null) gives {code=3, msg=null as text}.
            params.put(String.valueOf(namesAndValues[i]), String.valueOf(namesAndValues[i + 1]));
        }
        EventTracker.getInstance().event(context(), name, params);
    }

    public void onPageStart(String page) {
        EventTracker.getInstance().onPageStart(page);
    }

    public void onPageEnd(String page) {
        EventTracker.getInstance().onPageEnd(page);
    }

    public void profileSignIn(String accountId, String accountType) {
        // The game passes the id before the type; the tracker call receives them as (accountType,
        // accountId).
        EventTracker.getInstance().profileSignIn(accountType, accountId);
    }

    public void profileSignOff() {
        EventTracker.getInstance().profileSignOff();
    }

    public void TJCustomEvent(String eventId) {
        EventTracker.getInstance().event(context(), eventId);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> params) {
        EventTracker.getInstance().event(context(), eventId, params);
    }

    public void TJCustomEvent(String eventId, String params) {
        // The string form hands params to the tracker as one value, unparsed.
        EventTracker.getInstance().event(context(), eventId, params);
    }

    public void TJEventValue(String eventId, HashMap<String, String> params, int duration) {
        // duration goes to the tracker's eventValue call together with the params.
        EventTracker.getInstance().eventValue(context(), eventId, params, duration);
    }

    public void TJPay(double cash, double coin, int source) {
        EventTracker.getInstance().pay(cash, coin, source);
    }

    public void TJPayAndBuy(double cash, String item, int amount, double price, int source) {
        EventTracker.getInstance().pay(cash, item, amount, price, source);
    }

    public void use(String item, int amount, double price) {
        EventTracker.getInstance().use(item, amount, price);
    }

    public void buy(String item, int amount, double price) {
        EventTracker.getInstance().buy(item, amount, price);
    }

    public void bonus(double coin, int source) {
        EventTracker.getInstance().bonus(coin, source);
    }

    public void bonus(String item, int amount, double price, int source) {
        EventTracker.getInstance().bonus(item, amount, price, source);
    }

    public void startLevel(String level) {
        EventTracker.getInstance().startLevel(level);
    }

    public void finishLevel(String level, String info) {
        EventTracker.getInstance().finishLevel(level, info);
    }

    public void failLevel(String level, String reason) {
        EventTracker.getInstance().failLevel(level, reason);
    }

    public void reportUserGameInfo(String accountId, String gameId, int customLevel, String roleName,
            String serverName, String accountName, int vipLevel, int roleLevel, String ext) {
        // Int fields such as vipLevel 3 reach the tracker as "3", like the string fields.
        report("reportUserGameInfo", "accountId", accountId, "gameId", gameId, "customLevel", customLevel,
                "roleName", roleName, "serverName", serverName, "accountName", accountName, "vipLevel", vipLevel,
                "roleLevel", roleLevel, "ext", ext);
    }

    public void setALiYunUpData(String url) {
        // Only logged at debug level through track.
        track("setALiYunUpData", url);
    }

    public void kafkaReport(int code, String msg) {
        report("kafkaReport", "code", code, "msg", msg);
    }

    public void reportAbTestAction(String action) {
        EventTracker.getInstance().event(context(), "reportAbTestAction", action);
    }

    public void reportBalance(int balance, int type) {
        report("reportBalance", "balance", balance, "type", type);
    }

    /** The game's common parameters, a JSON object, for every later report. */
    public void setCommonParameter(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, Object> parameters = new HashMap<>();
            // Each top-level key keeps its JSON value as parsed, so nested objects and arrays stay
            // JSONObject and JSONArray instances in the map.
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                parameters.put(key, object.get(key));
            }
            EventTracker.getInstance().trackCommonParameter(parameters);
        } catch (JSONException e) {
            // Malformed JSON or a JSON array both throw JSONException, so the tracker's common
            // parameters stay as they were.
            Logger2.logError(TAG, "setCommonParameter: not a JSON object: " + json);
        }
    }

    public void setTrackArtifact(String channel) {
        // Only logged at debug level through track.
        track("setTrackArtifact", channel);
    }

    public void setTjParameter(String json) {
        // The JSON string goes to the tracker unparsed.
        EventTracker.getInstance().trackCustomParameter(json);
    }

    // ---- game system, leaderboard and user data: the game server, answered as event 23

    private void gameSystem(String type, String request, Object... args) {
        // Event 23 carries (type, code, body); type is the label the game matches on, e.g.
        // gameSystemReport with code 7 posts type "7".
        GameServer.Answer answer = GameServer.request(request, args);
        post(23, type, answer.code, answer.body);
    }

    public void setGameSystemUrl(String url, String dnid) {
        gameSystemUrl = url;
        // Both values are read at request time, so requests made before this call carry "".
        gameSystemDnid = dnid;
    }

    public void gameSystemBind(String unionId, String openId, String nickName, String headUrl, String accessToken,
            int sex) {
        // The bind request carries the game-system address first, then the account fields in the
        // order given.
        gameSystem("gameSystemBind", "gameSystemBind", gameSystemUrl, unionId, openId, nickName, headUrl,
                accessToken, sex);
    }

    /** Code 1001 logs in or registers, 1002 queries. */
    public void gameSystemLogin(int code, String a, String b, String c, String d, int e, int f, int g, int h,
            HashMap<String, String> params, String i, String j, String k) {
        // Code 1002 sends "gameSystemQuery" and any other code, 1001 included, sends
        // "gameSystemLogin"; the arguments follow as address, dnid, domainType, then the game's
        // values in the order received.
        gameSystem(String.valueOf(code), code == 1002 ? "gameSystemQuery" : "gameSystemLogin", gameSystemUrl,
                gameSystemDnid, domainType, a, b, c, d, e, f, g, h, params, i, j, k);
    }

    public void gameSystemLogin(int code, String a, String b, String c, String d, int e, int f, int g, int h,
            String i, String j, String k, String l) {
        // The string-only form picks the request the same way and sends l in the place the map
        // form gives params.
        gameSystem(String.valueOf(code), code == 1002 ? "gameSystemQuery" : "gameSystemLogin", gameSystemUrl,
                gameSystemDnid, domainType, a, b, c, d, e, f, g, h, i, j, k, l);
    }

    public void gameSystemReport(int code, String rankName, int rankScore, int rankExt, int deltaScore,
            String userId, String clientVer, String nickName) {
        // The report goes to the game-system address with the rank fields in the order given, and
        // the answer is tagged with the code as text.
        gameSystem(String.valueOf(code), "gameSystemReport", gameSystemUrl, rankName, rankScore, rankExt,
                deltaScore, userId, clientVer, nickName);
    }

    public void gameSystemReport(int code, String rankName, int rankScore, int rankExt, int deltaScore,
            HashMap<String, String> params, String userId, String nickName) {
        // Same request as the other report form, with the params map in place of clientVer.
        gameSystem(String.valueOf(code), "gameSystemReport", gameSystemUrl, rankName, rankScore, rankExt,
                deltaScore, params, userId, nickName);
    }

    public void openRank() {
        // Sends gameName, "" until setGameName has run.
        gameSystem("openRank", "openRank", gameName);
    }

    public void sumbitRankData(String score, int version, int address, int localScore, int heroScore) {
        // The score stays a string and the numbers follow in the order given, all after gameName.
        gameSystem("sumbitRankData", "sumbitRankData", gameName, score, version, address, localScore, heroScore);
    }

    public void reportUserData(String json) {
        gameSystem("reportUserData", "reportUserData", json);
    }

    public void getReportUserData() {
        gameSystem("getReportUserData", "getReportUserData");
    }

    // ---- cash-out: the game server, answered as events 7 (net cash), 5 (cash) and 12 (red-packet group)

    private void netCash(String request, Object... args) {
        // Event 7 carries (code, request name, body), so the game tells the many net-cash calls
        // apart by the name.
        GameServer.Answer answer = GameServer.request(request, args);
        post(7, answer.code, request, answer.body);
    }

    public void netCashGetUserInfo(String openId, String request) {
        netCash("netCashGetUserInfo", openId, request);
    }

    public void netCashLogin() {
        netCash("netCashLogin");
    }

    public void netCashWXLogin(String authToken, String avatarUrl, String gender, String openId) {
        netCash("netCashWXLogin", authToken, avatarUrl, gender, openId);
    }

    public void netCashEnterWallet() {
        netCash("netCashEnterWallet");
    }

    public void netCashGetPigglyInfo() {
        netCash("netCashGetPigglyInfo");
    }

    public void netCashGetPiggly() {
        netCash("netCashGetPiggly");
    }

    public void netCashBindWX(String gender, String openId, String headUrl, String nickName) {
        netCash("netCashBindWX", gender, openId, headUrl, nickName);
    }

    public void netCashBindAL(String json) {
        netCash("netCashBindAL", json);
    }

    public void netCashAwardCoins(int num) {
        netCash("netCashAwardCoins", num);
    }

    public void netCashGetWithDrawConfig() {
        netCash("netCashGetWithDrawConfig");
    }

    public void netCashWithDrawCoins(String gender, int scrollType, float num) {
        // The float amount goes to the server as given, with no rounding here.
        netCash("netCashWithDrawCoins", gender, scrollType, num);
    }

    public void netCashGetRecordRequire(String gender) {
        netCash("netCashGetRecordRequire", gender);
    }

    public void netCashGetCoins() {
        netCash("netCashGetCoins");
    }

    public void netCashGetRequireWithDraw(String gender, String cashType, float amount) {
        netCash("netCashGetRequireWithDraw", gender, cashType, amount);
    }

    public void netCashGetRequireWithDraw(String gender, String cashType, int amount) {
        // Int and float amounts reach the server under the same request name; only the argument's
        // type differs.
        netCash("netCashGetRequireWithDraw", gender, cashType, amount);
    }

    public void netCashCustomWithDraw(String gender, float amount) {
        netCash("netCashCustomWithDraw", gender, amount);
    }

    public void netCashGetNewWithDraw(String gender, String uId, float amount) {
        netCash("netCashGetNewWithDraw", gender, uId, amount);
    }

    public void netCashWithdraw(String id, int type, float money) {
        netCash("netCashWithdraw", id, type, money);
    }

    public void netCashLimitWithdraw(String id, int version, float money) {
        netCash("netCashLimitWithdraw", id, version, money);
    }

    public void netCashQuickAward(int type, String gender, int amount) {
        netCash("netCashQuickAward", type, gender, amount);
    }

    public void cashMoney(int type, String gender, String cashInfo, float cashValue, int isWxAli) {
        GameServer.Answer answer = GameServer.request("cashMoney", type, gender, cashInfo, cashValue, isWxAli);
        // Event 5 carries (code, type, body); getCashConfig uses type 0 in that place.
        post(5, answer.code, type, answer.body);
    }

    public void getCashConfig() {
        GameServer.Answer answer = GameServer.request("getCashConfig");
        post(5, answer.code, 0, answer.body);
    }

    public void getHbGroupMsg(int type, String authToken) {
        GameServer.Answer answer = GameServer.request("getHbGroupMsg", type, authToken);
        // Event 12 carries (code, "getHbGroupMsg", body).
        post(12, answer.code, "getHbGroupMsg", answer.body);
    }

    // ---- invite and PvP: the game server, answered as events 8 and 15

    private void invite(String request, Object... args) {
        GameServer.Answer answer = GameServer.request(request, args);
        // Event 8 carries (code, request name, body).
        post(8, answer.code, request, answer.body);
    }

    private void pvp(String request, Object... args) {
        // Event 15 carries (code, request name, body).
        GameServer.Answer answer = GameServer.request(request, args);
        post(15, answer.code, request, answer.body);
    }

    public void getInviteInfo() {
        invite("getInviteInfo");
    }

    public void getInviteDrawList(int page, int pageSize) {
        invite("getInviteDrawList", page, pageSize);
    }

    public void getInviteDevoteList(int page, int pageSize) {
        invite("getInviteDevoteList", page, pageSize);
    }

    public void inviteVisit() {
        invite("inviteVisit");
    }

    public void inviteLogin() {
        invite("inviteLogin");
    }

    public void inviteBindWX(String openId, String appid, String requestId, String accessToken) {
        invite("inviteBindWX", openId, appid, requestId, accessToken);
    }

    /** Invites friends through the default social agent, as event 8; without one, through the game server. */
    public void inviteShare() {
        SocialAgent agent = SocialAgentManager.getInstance().getDefaultAgent();
        // isInviteEnabled is compared with Boolean.TRUE, so a null answer counts as disabled and
        // the request goes to the game server.
        if (agent == null || !Boolean.TRUE.equals(agent.isInviteEnabled())) {
            invite("inviteShare");
            return;
        }
        // The agent gets an empty params map; its success is posted as code 0 and failure as -1,
        // in the same (code, "inviteShare", data) shape as the server path.
        agent.inviteFriends(new HashMap<>(), result -> answer((ok, data) -> post(8, ok ? 0 : -1, "inviteShare", data), result));
    }

    public void inviteWithDraw(int state, float withdraw) {
        invite("inviteWithDraw", state, withdraw);
    }

    public void inviteADReport(int type) {
        invite("inviteADReport", type);
    }

    public void inviteGetRankInfo() {
        invite("inviteGetRankInfo");
    }

    public void invitePassReport(int type) {
        invite("invitePassReport", type);
    }

    public void pvpLogin(String appidAndSecret, String openId, String inviteId) {
        pvp("pvpLogin", appidAndSecret, openId, inviteId);
    }

    public void pvpBindWX(String appid, String secret, String accessToken) {
        pvp("pvpBindWX", appid, secret, accessToken);
    }

    public void pvpGameStart(String openId) {
        pvp("pvpGameStart", openId);
    }

    public void pvpReceiveAward(String openId) {
        pvp("pvpReceiveAward", openId);
    }

    public void pvpTicketReport(int tickets, int isJoin) {
        pvp("pvpTicketReport", tickets, isJoin);
    }

    public void pvpWithDraw(String openId) {
        pvp("pvpWithDraw", openId);
    }

    public void pvpWithDrawList(int page, int pageSize) {
        pvp("pvpWithDrawList", page, pageSize);
    }

    public void pvpAdReport(int type) {
        pvp("pvpAdReport", type);
    }

    // ---- points, redeem codes and surveys: the game server, answered as events 6, 14, 13 and 16

    public void getIntegralData() {
        GameServer.Answer answer = GameServer.request("getIntegralData");
        // Event 6 carries the code as a string and the body; reportIntegral answers in the same
        // shape.
        post(6, String.valueOf(answer.code), answer.body);
    }

    public void reportIntegral(String json) {
        GameServer.Answer answer = GameServer.request("reportIntegral", json);
        post(6, String.valueOf(answer.code), answer.body);
    }

    public String getTasksActvitys() {
        GameServer.Answer answer = GameServer.request("getTasksActvitys");
        // The tasks body on code 0, otherwise "".
        return answer.code == 0 ? answer.body : "";
    }

    public boolean CDKeyIsSupport() {
        // Any code other than 0 counts as unsupported.
        return GameServer.request("CDKeyIsSupport").code == 0;
    }

    public boolean redeemEnable() {
        return GameServer.request("redeemEnable").code == 0;
    }

    public void useCDKey(String cdKey) {
        GameServer.Answer answer = GameServer.request("useCDKey", cdKey);
        // Event 14 also carries the answer's msg between the code and the body.
        post(14, String.valueOf(answer.code), answer.msg, answer.body);
    }

    public void getQuestionWinConfig() {
        GameServer.Answer answer = GameServer.request("getQuestionWinConfig");
        post(13, String.valueOf(answer.code), answer.body);
    }

    public int getQuestionResState() {
        // Negative codes are raised to 0, e.g. -1 gives 0 while 2 stays 2.
        return Math.max(GameServer.request("getQuestionResState").code, 0);
    }

    public void getSurveyWinConfig() {
        GameServer.Answer answer = GameServer.request("getSurveyWinConfig");
        post(16, String.valueOf(answer.code), answer.body);
    }

    public int getSurveyResState() {
        return Math.max(GameServer.request("getSurveyResState").code, 0);
    }

    public void getSurveyVerForNet() {
        GameServer.Answer answer = GameServer.request("getSurveyVerForNet");
        // Posted as event 16, the same type as getSurveyWinConfig, so the game sees the two
        // answers on one channel.
        post(16, String.valueOf(answer.code), answer.body);
    }

    // ---- pages and agreements. The router (app.notice.router.AbstractAppInitializer) opens the pages the game
    // names by address; the agreements open through the consent part's AgreementHandler. Seam for the pages whose
    // address the app does not hold: the inner ad page, feedback, client center, points, more games and the
    // activity pages.

    private void openPage(String page, String url, String title) {
        // Logs the page name, address and title at info level and opens nothing.
        Logger2.logInfo(TAG, "no address for page: " + page + " " + url + " " + title);
    }

    public void openUserAgreement() {
        // All three user-agreement calls open the same page through the handler with the game
        // Activity and 0.
        AgreementHandler.getInstance().showUserAgreement(activity, 0);
    }

    public void openUserAgreementByWeb() {
        AgreementHandler.getInstance().showUserAgreement(activity, 0);
    }

    public void openUserAgreementNoCompany() {
        AgreementHandler.getInstance().showUserAgreement(activity, 0);
    }

    public void openPrivacyPolicy() {
        // The privacy page opens through the same handler with the Activity and 0.
        AgreementHandler.getInstance().showPrivacy(activity, 0);
    }

    public void openUrl(String url) {
        // The router opens the address in the game Activity.
        AbstractAppInitializer.getInstance().openUrl(activity, url);
    }

    public void openDialogWeb(String url, String title) {
        // The title is passed twice to the router's openLink.
        AbstractAppInitializer.getInstance().openLink(activity, url, title, title);
    }

    public void openActivityWeb(String url, String title) {
        AbstractAppInitializer.getInstance().openLink(activity, url, title, title);
    }

    /** Shows the next announcement popup of those getGameNoticeConfig fetched (none before). */
    public void openActivityNotice() {
        if (!gameNotice.isEmpty()) {
            // Hands the whole announcements body to Placeholder, which picks the next one to show.
            Placeholder.getInstance().showNextAd(gameNotice);
        }
    }

    public void openActivityPage() {
        openPage("openActivityPage", "", "");
    }

    public void OpenWebGLGame(String url) {
        AbstractAppInitializer.getInstance().openUrl(activity, url);
    }

    public void openInnerUrl(String url) {
        openPage("openInnerUrl", url, "");
    }

    public void openFeedback() {
        openPage("openFeedback", "", "");
    }

    public void openFeedback(String userName) {
        openPage("openFeedback", "", userName);
    }

    public void openFeedback(String userName, String token) {
        openPage("openFeedback", "", userName);
    }

    public void openClientCenter(String title, String appName, boolean isChinese) {
        openPage("openClientCenter", "", title);
    }

    public void openQuestionH5(String hostUrl) {
        AbstractAppInitializer.getInstance().openUrl(activity, hostUrl);
    }

    /** The questionnaire page reports whether it was filled in; the game gets that as event 27. */
    public void openQuestionnaire(String hostUrl) {
        // The listener is set before the page starts so its report is not missed; each call
        // replaces the listener of the previous one.
        VisibilityNotifier.getInstance().setListener(visible -> post(27, visible));
        Intent intent = new Intent(activity, WebViewActivity2.class);
        // The address travels as an Intent extra under a key computed at call time by
        // HexDecryptUtils.
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 87), hostUrl);
        activity.startActivity(intent);
    }

    public void openSurveyH5(String hostUrl) {
        AbstractAppInitializer.getInstance().openUrl(activity, hostUrl);
    }

    public void openIntegralActivity() {
        openPage("openIntegralActivity", "", "");
    }

    public void openNewIntegralActivity(String json) {
        openPage("openNewIntegralActivity", "", json);
    }

    public void openNewIntegralActivityV3(String json) {
        openPage("openNewIntegralActivityV3", "", json);
    }

    public boolean isMoreGameBtn() {
        // Reports no more-games button for every game.
        return false;
    }

    public void openMoreGame() {
        openPage("openMoreGame", "", "");
    }

    public void openDB() {
        openPage("openDB", "", "");
    }

    // ---- outside apps: the market and deep links

    private boolean startOutside(Intent intent) {
        try {
            // Prefers the Activity so the outside app opens in the game's task; the application
            // context is used otherwise.
            Context context = activity != null ? activity : context();
            if (!(context instanceof Activity)) {
                // A non-Activity context has no task of its own, and Android requires NEW_TASK to
                // start an Activity from it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger2.logError(TAG, "nothing opens " + intent);
            return false;
        }
    }

    public void openMarket(String uri) {
        // The result of startOutside is dropped; the game learns nothing when no app opens the
        // link.
        startOutside(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    public void openMarketPlus(String packageName, String uri) {
        // setPackage limits the view to that one app, so when it is not installed the intent fails
        // and is only logged.
        startOutside(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName));
    }

    public void openAppraise() {
        // Opens this app's own page through the market scheme with its package name.
        startOutside(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context().getPackageName())));
    }

    /** 1 when an app took the link, else 0. */
    public int openDeepLink(String url) {
        if (TextUtils.isEmpty(url)) {
            // An empty or null link gives 0 without trying to parse it.
            return 0;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity checks for a handler first, so a link nothing can open gives 0 before
        // any start is tried.
        if (intent.resolveActivity(context().getPackageManager()) == null) {
            return 0;
        }
        return startOutside(intent) ? 1 : 0;
    }

    // ---- social: com.torletor's SocialAgentManager

    /** Shares through the agent whose id the params name; its answer goes to SocialSdkBridge's native callback. */
    public void share(HashMap<String, String> params) {
        // The params are handed to the agent manager as they are.
        SocialAgentManager.getInstance().share(params);
    }

    public void openMiniProgram(String appId, String path) {
        // Always goes through agent 1, whatever agent is the default.
        SocialAgentManager.getInstance().launchMiniProgram(WECHAT_AGENT, appId, path);
    }

    // ---- exit

    /** The game-center part has its own exit dialog. */
    public boolean isSupportExit() {
        // Returns true on every device, so the game relies on openExitGame for its exit.
        return true;
    }

    /** The game-center part's exit dialog; the player's confirm ends the game. */
    public void openExitGame() {
        // The game center shows its dialog; applicationExit runs only when the player confirms.
        MiCommplatform.getInstance().miAppExit(activity, this::applicationExit);
    }

    /** Stops the game (the exit callback destroys the Unity player), closes its Activity and ends the process. */
    public void applicationExit() {
        if (exitCallback != null) {
            // Runs first, while the Activity is still alive, so the game can tear itself down
            // before its Activity goes.
            exitCallback.onExit();
        }
        if (activity != null) {
            // Finishing the Activity lets it start its own close before the process ends.
            activity.finish();
        }
        // Ends the process at once; nothing after this runs, and the finish above is not awaited.
        Process.killProcess(Process.myPid());
    }
}
