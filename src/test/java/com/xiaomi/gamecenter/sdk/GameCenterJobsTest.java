/*
 * Exercises the game-center SDK from a plain Activity under Robolectric: login, payment with and
 * without the SDK service connection, release of the service on destroy, the floating ball and its
 * menu, the exit notice, a size-change listener, a notice-view report and a reward request. Much
 * of the SDK works on its own threads, so waitFor alternates advancing the main looper by 50 ms
 * with short real sleeps until a condition holds, and fails after 600 rounds. idle only advances
 * the main looper, for code that posts there alone. Each test starts with IS_LOGGED_IN false and a
 * freshly set-up activity, then idles 100 ms so work posted at startup runs.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatConfigListener;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatView;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The game-center jobs, started at the entry points that SdkBridge calls, on the app that AdData.onCreate started. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterJobsTest {
    private ActivityController<Activity> controller;
    private Activity game;

    @Before
    public void startGame() {
        // The flag is static and outlives the previous test's activity, so it is reset before each
        // test.
        MiCommplatform.IS_LOGGED_IN = false;
        controller = Robolectric.buildActivity(Activity.class).setup();
        game = controller.get();
        // Lets startup work posted to the main looper, such as the service connection, run before
        // the test begins.
        idle(100);
    }

    @Test
    public void loginGoesFromTheLoginScreenThroughTheServiceToTheGame() {
        // 1 marks "not answered yet"; waitFor stops as soon as the callback stores any other code.
        AtomicInteger code = new AtomicInteger(1);
        AtomicReference<MiAccountInfo> account = new AtomicReference<>();
        MiCommplatform.getInstance().miLogin(game, (c, a) -> {
            account.set(a);
            code.set(c);
        });
        waitFor(() -> code.get() != 1);
        // 0 is the success code; the account given to the callback is the one the platform then
        // returns.
        assertEquals(0, code.get());
        assertNotNull(account.get().getUid());
        assertTrue(MiCommplatform.IS_LOGGED_IN);
        assertSame(account.get(), MiCommplatform.getInstance().getMiAccountInfo());
    }

    @Test
    public void payThroughTheServiceIsAnsweredUnpaid() {
        AtomicInteger code = new AtomicInteger(1);
        MiCommplatform.getInstance().miUniPay(game, new MiBuyInfo("order-1", "gems", 1), code::set);
        waitFor(() -> code.get() != 1);
        // The service path answers with -18003, the same code the cashier path below gives.
        assertEquals(-18003, code.get());
    }

    @Test
    public void payWithoutTheServiceGoesToTheCashierWhoseFailureReachesTheGame() {
        // Dropping the connection sends payment to the cashier activity instead of the service.
        SDKConnection.getInstance().disconnect();
        AtomicInteger code = new AtomicInteger(1);
        MiCommplatform.getInstance().miUniPay(game, new MiBuyInfo("order-1", "gems", 1), code::set);
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        // Robolectric records started activities without launching them, so the test builds
        // PayListActivity from the recorded intent; creating it is enough for its failure to reach
        // the callback and show the toast.
        Robolectric.buildActivity(PayListActivity.class, shadowOf(game).getNextStartedActivity()).create();
        assertEquals(-18003, code.get());
        assertEquals("unpaid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServiceConnectsAndIsLetGoWhenTheGameCloses() {
        // Status 0 while connected after setup; destroying the activity must change it.
        assertEquals(0, SDKConnection.getConnectionStatus());
        controller.pause().stop().destroy();
        waitFor(() -> SDKConnection.getConnectionStatus() != 0);
    }

    @Test
    public void theBallShowsAfterLoginHidesAtTheEdgeAndOpensTheMenu() {
        MiCommplatform.getInstance().miLogin(game, (c, a) -> { });
        // The ball is added only after login completes, into the activity's content view.
        waitFor(() -> MiFloatManager.mFloatView != null && MiFloatManager.mFloatView.getParent() != null);
        MiFloatView ball = MiFloatManager.mFloatView;
        assertSame(game.findViewById(android.R.id.content), ball.getParent());
        // Left untouched for 4 s of looper time, the ball moves to the left edge and hides.
        idle(4000);
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, ball.status);
        // The first click only brings the ball back to NORMAL; the second opens the menu panel in
        // the same content view.
        ball.performClick();
        idle(500);
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);
        ball.performClick();
        idle(100);
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(MiFloatManager.getPanelView(MiFloatManager.getInstance()).isShown());
        assertSame(content, MiFloatManager.getPanelView(MiFloatManager.getInstance()).getParent());
    }

    @Test
    public void exitWithoutTheServiceShowsTheNoticeDialog() {
        SDKConnection.getInstance().disconnect();
        MiCommplatform.getInstance().miAppExit(game, () -> { });
        idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aWindowSizeChangeSetsTheScreenWidthWhileTheManagerHasNoContentViewWhichTheTestClears() throws Exception {
        MiFloatManager manager = MiFloatManager.getInstance();
        // The manager is a singleton shared by tests, so its container is nulled by reflection and
        // restored in finally.
        Field container = MiFloatManager.class.getDeclaredField("container");
        container.setAccessible(true);
        Object content = container.get(manager);
        container.set(manager, null);
        try {
            // Zeroing the width first shows that onSizeChanged itself set it to the screen width.
            manager.screenSize.width = 0;
            new FloatConfigListener(manager, game).onSizeChanged(480);
            assertEquals(ScreenUtils.getScreenWidth(game), manager.screenSize.width);
        } finally {
            container.set(manager, content);
        }
    }

    @Test
    public void aNoticeViewIsReportedWithEachValueInItsOwnField() {
        ReportData.createNoticeViewData("notice-page", "ref-1", "original-1", "pos-1");
        AtomicReference<String> report = new AtomicReference<>();
        waitFor(() -> {
            ShadowLog.getLogs().stream().filter(log -> log.msg.contains("notice-page")).forEach(log -> report.set(log.msg));
            return report.get() != null;
        });
        // The report lists its fields in a fixed order: ref, original, page, three unset fields,
        // then pos, so each argument must land in its own place.
        assertEquals("ViewDataTask [ref-1, original-1, notice-page, null, null, null, pos-1] items=0", report.get());
    }

    @Test
    public void aRewardRequestWhoseAnswerIsEmptyReachesTheListenerAsAnError() throws Exception {
        AtomicInteger error = new AtomicInteger();
        AtomicReference<String> nonce = new AtomicReference<>();
        PackageInfo info = game.getPackageManager().getPackageInfo(game.getPackageName(), 0);
        new RewardRequestTask(MiCommplatform.getInstance(), "session-1", info, new RewardListener() {
            @Override
            public void onSuccess(String n, String sign, boolean showNavBar) {
                nonce.set(n);
            }

            @Override
            public void onError(int code) {
                error.set(code);
            }
        }).run();
        assertEquals(-1, error.get());
        assertNull(nonce.get());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper while the SDK's worker threads do their part. */
    private static void waitFor(BooleanSupplier condition) {
        // At most 600 rounds: 30 s of looper time and at least 6 s of real time before giving up.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more so a timeout fails here as an assertion.
        assertTrue(condition.getAsBoolean());
    }
}
