package com.dorvebex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.ads.bridge.NativeUtils;
import com.jh.cjwqjh.mi.R;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.GameCenterServiceStandIn;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.SDKConnection;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import app.sdk.bridge.SdkBridge;

/** The game's calls on GameActivity, launched as the driver launches it (the manifest's launcher intent). */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * This collects everything the activity prints during a test, and unity() reads it back as one
     * string.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void launch() {
        stdout = System.out;
        // Autoflush puts each printed line into out at once, which the conditions polled by
        // waitFor depend on.
        System.setOut(new PrintStream(out, true));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launcher resolves to GameActivity, so the tests enter the app
        // the same way the driver does.
        assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so every test begins with it
        // in the RESUMED state.
        controller = Robolectric.buildActivity(GameActivity.class, launch).setup();
        game = controller.get();
    }

    @After
    public void close() {
        System.setOut(stdout);
        // answerPurchases is a static call, so the 0 that the paid-order test sets would otherwise
        // carry into later tests.
        GameCenterServiceStandIn.answerPurchases(-18003);
        // Skips the lifecycle calls when a test, such as the exit test, has already ended the
        // activity.
        if (!game.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** What the game got through UnitySendMessage ("object method message" lines). */
    private String unity() {
        return out.toString();
    }

    /**
     * Only direct children of the content view are searched, because the Unity player is expected
     * to be added there.
     */
    private boolean hasUnityPlayer() {
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof UnityPlayer) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper while the game-center part's worker threads do their part. */
    private static void waitFor(BooleanSupplier condition) {
        // There are at most 300 rounds, each running 50 ms of main-looper time and sleeping 10 ms
        // of real time. That gives the worker threads about 3 s of real time and 15 s of looper
        // time before the final assert fails.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A down event followed by an up event makes one full key press, as the activity would receive
     * it from a device.
     */
    private void pressBack() {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startsWithTheSdkAndGatesBackByTheKeySwitch() {
        assertSame(SdkBridge.getInstance(), game.gameManager);
        assertEquals(Lifecycle.State.RESUMED, game.getLifecycle().getCurrentState());
        assertTrue(hasUnityPlayer());

        // Back opens the game-center's exit dialog; connected, that dialog's layout is hidden, so it is let go
        assertTrue(game.isSupportExit());
        // Once disconnected, the key starts disabled and the first back press shows no dialog.
        // After 600 ms of looper time the key is enabled again.
        SDKConnection.getInstance().disconnect();
        assertFalse(game.getKeyEnable());
        pressBack();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(game.getKeyEnable());

        // With the key switched off, back shows nothing. Switched on, back shows a dialog but does
        // not finish the activity.
        game.setKeyEnable(false);
        pressBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        game.setKeyEnable(true);
        pressBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void permissionsAreAskedAndTheAnswerReachesTheGame() {
        game.requestPermissions(Manifest.permission.CAMERA);
        // The request goes out with request code 1, which is the code the interrupted answer below
        // reuses.
        assertEquals(1, shadowOf(game).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(game.grantedPermission(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(game.grantedPermission(Manifest.permission.CAMERA));

        // an interrupted request answers with empty lists
        game.onRequestPermissionsResult(1, new String[0], new int[0]);
        // Even empty permission lists produce a JSON object. The whole output is expected to be
        // just that one line.
        String line = unity().trim();
        assertTrue(line, line.startsWith("{") && line.endsWith("}"));
    }

    @Test
    public void infoGettersReadThisDevice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getPackageName(), game.getPkgName());
        // Each getter is compared against the package manager's own answer for this package.
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, game.getVerName());
        assertEquals(String.valueOf(app.getPackageManager().getApplicationLabel(app.getApplicationInfo())),
                game.getAppName());
        String uuid = game.getUuid();
        // 36 characters is the textual UUID form: 32 hex digits and four hyphens. The second call
        // returns the same value, so the id is kept rather than made anew.
        assertEquals(36, uuid.length());
        assertEquals(uuid, game.getUuid());
        assertTrue(game.getElapsedRealtime() > 0);
    }

    @Test
    public void shippedSettingsAssetsAndGameConfigAnswers() throws Exception {
        // These answers come from the shipped settings. An unknown key gives "" here, not null.
        assertEquals("mi", game.getConfigValue("channel"));
        assertEquals("false", game.getCustomSwitch("auditswitch"));
        assertEquals("2882303761520000001", game.getConfigValue("appid"));
        assertEquals("", game.getConfigValue("nosuchkey"));
        assertEquals("mi", game.getChannel());
        // nativeGetConfigString returns the same settings as JSON, so channel can be read back out
        // of it.
        assertEquals("mi", new JSONObject(game.nativeGetConfigString()).getString("channel"));
        // NativeUtils.getData reads the named file from the app's assets.
        assertTrue(NativeUtils.getData("privacy.html").contains("Privacy policy"));

        game.gameHolidays();
        // gameHolidays answers through UnitySendMessage, and the printed line contains -1.
        assertTrue(unity(), unity().contains("-1"));
    }

    @Test
    public void toastVibrationAndNotification() {
        game.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        game.shockPhoneTime(250);
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibrator shadow records the duration of the last vibration, so 250 must come through
        // unchanged.
        assertEquals(250, shadowOf(vibrator).getMilliseconds());

        HashMap<String, String> params = new HashMap<>();
        params.put("scene", "energy");
        // The arguments trace as id 7 to getNotification(7), 1234 to when, 2 to number, and each
        // params entry to an extra of the same key.
        game.notifyNotification(7, "Energy is full", 1234L, 2, params);
        NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(manager).getNotification(7);
        assertNotNull(n);
        assertEquals("Energy is full", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1234L, n.when);
        assertEquals(2, n.number);
        assertEquals("energy", n.extras.getString("scene"));
    }

    @Test
    public void exitDestroysTheUnityPlayerAndEndsTheGame() {
        // Clears earlier kill records, so wasKilled reflects only this test's exit.
        ShadowProcess.clearKilledProcesses();
        game.applicationExit();
        // Exit removes the Unity player from the content view, finishes the activity and kills
        // this process's own pid.
        assertFalse(hasUnityPlayer());
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void loginGoesThroughTheGameCenterAndTheAccountReachesTheGame() {
        MiCommplatform.IS_LOGGED_IN = false; // a new process's state
        game.login(0); // no social agent's id (WeChat's is 1, QQ's 2): the game-center's
        waitFor(() -> MiCommplatform.IS_LOGGED_IN && unity().contains("  \n")); // the answer's texts are hidden
        String uid = MiCommplatform.getInstance().getMiAccountInfo().getUid();
        game.getUserInfo(0);
        assertTrue(unity(), unity().endsWith("  " + uid + "\n"));
    }

    @Test
    public void unpaidOrderReachesTheGameAndIsNotKept() {
        // Runs 100 ms of main-looper time first, so the work posted during launch has run before
        // the order is placed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        game.orderPay(3, 0, "order-9");
        waitFor(() -> unity().contains("order-9"));
        assertEquals(0, game.GetPayList().length);
        assertEquals(0, game.GetLostTradeIdList().length);
        game.showPayFailDialog();
        assertEquals(game.getString(R.string.gamecenter_pay_failed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void paidOrderGoesToTheListsTheGameReads() {
        GameCenterServiceStandIn.answerPurchases(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        game.orderPay(3);
        waitFor(() -> game.GetPayList().length > 0);
        assertArrayEquals(new int[]{3}, game.GetPayList());
        assertEquals(1, game.GetLostTradeIdList().length);
    }

    @Test
    public void debugDialogAndTheHiddenTapArea() {
        game.showYXDebugDialog();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The debug dialog's message includes the package name.
        assertTrue(String.valueOf(dialog.getMessage()).contains(game.getPackageName()));

        ViewGroup content = game.findViewById(android.R.id.content);
        View area = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            ViewGroup.LayoutParams params = content.getChildAt(i).getLayoutParams();
            // Matches children by layout gravity, and if several match, the last one wins.
            if (params instanceof FrameLayout.LayoutParams && ((FrameLayout.LayoutParams) params).gravity == 53) {
                area = content.getChildAt(i); // the hidden tap area, top right
            }
        }
        assertNotNull(area);
        // Each of the five taps must be handled (performClick returns true), and none of them may
        // finish the activity.
        for (int i = 0; i < 5; i++) {
            assertTrue(area.performClick());
        }
        assertFalse(game.isFinishing());
    }

    @Test
    public void gameServerGroupsAnswerTheGame() {
        game.gameSystemQuery("uid1");
        game.netCashLogin();
        game.getCashConfig();
        game.getInviteInfo();
        game.pvpGameStart("open1");
        game.getIntegralData();
        game.useCDKey("KEY1");
        game.getQuestionWinConfig();
        game.getSurveyWinConfig();
        game.certification("Name", "110101199003077777");
        String[] requests = {"gameSystemQuery", "netCashLogin", "getCashConfig", "getInviteInfo", "pvpGameStart",
                "getIntegralData", "useCDKey", "getQuestionWinConfig", "getSurveyWinConfig", "certification"};
        // Each call prints exactly one line, in call order, whose JSON names its request. The
        // count check rules out extra or missing lines.
        String[] lines = unity().trim().split("\n");
        assertEquals(requests.length, lines.length);
        for (int i = 0; i < requests.length; i++) {
            assertTrue(lines[i], lines[i].contains("\"request\":\"" + requests[i] + "\""));
        }
        assertFalse(game.CDKeyIsSupport());
    }
}
