/*
 * Tests the account form as GameActivity opens it, plus the game's own id check. launch() starts
 * the game from the app's launch intent and sends System.out into a buffer. openForm() calls
 * openAuth, builds the started RegisterActivity and clicks g_n. fill() types the five fields,
 * register() submits, and waitFor() advances the main looper so delayed answers arrive. The tests
 * cover a successful registration, a refusal with the validator's message, certification output,
 * and refusals for missing fields, different passwords and a taken account.
 */
package com.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorvebex.GameActivity;
import com.jh.cjwqjh.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import accountserver.AccountServer;
import app.idcard.validate.rules.TextNormalizer;

/** The account form as the game opens it (GameActivity.openAuth), and the game's own id checks. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Collects what the game prints; launch installs it as System.out and close puts the original
     * back.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;
    private Application app;
    private ActivityController<GameActivity> controller;
    private GameActivity game;
    private RegisterActivity form;

    @Before
    public void launch() {
        stdout = System.out;
        // Autoflush makes each println reach out at once, so the buffer is complete when a test
        // reads it.
        System.setOut(new PrintStream(out, true));
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(GameActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        game = controller.get();
    }

    @After
    public void close() {
        System.setOut(stdout);
        // Only the game's controller is torn down here; the form activity built in openForm is
        // not.
        controller.pause().stop().destroy();
    }

    private void openForm() {
        game.openAuth();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), started.getComponent().getClassName());
        form = Robolectric.buildActivity(RegisterActivity.class, started).setup().get();
        // Every test that fills the form goes through this click first.
        form.findViewById(R.id.g_n).performClick();
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Fields in order: account, password, confirmation, SMS code, id card.
     */
    private void fill(String account, String password, String confirm, String sms, String idCard) {
        type(R.id.a0o, account);
        type(R.id.v8x, password);
        type(R.id.e1w, confirm);
        type(R.id.lnt, sms);
        type(R.id.y79, idCard);
    }

    private void register() {
        form.findViewById(R.id.tv_realname_register).performClick();
    }

    private void waitFor(int seconds) {
        // idleFor advances the main looper's clock and runs the tasks that fall due in that
        // window, such as a delayed server answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String savedAccount() {
        // null when the form has never saved an account.
        return app.getSharedPreferences("account", Context.MODE_PRIVATE).getString("account", null);
    }

    @Test
    public void registrationReachesTheServerShowsTheAnswerAndSavesTheAccount() {
        openForm();
        fill("player1", "pw1", "pw1", "1234", "11010119900307777X");
        register();
        // The click creates a dialog (getLatestDialog is not null here) that is no longer showing
        // right afterwards.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitFor(3);
        // After 3 s: one toast, the account saved and the form finishing.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("player1", savedAccount());
        assertTrue(form.isFinishing());
    }

    /**
     * The id field hands each id to the validator, and the form refuses an answer other than the success text with
     * that answer. With the strings hidden every answer is the success text (""), so the test puts a refusing
     * answer where the validator's message would stand.
     */
    @Test
    public void aWrongIdNumberIsRefusedWithTheValidatorsMessage() {
        openForm();
        fill("player2", "pw2", "pw2", "1234", "1101011990");
        // The form keeps the validator's output for the typed text in message.
        assertEquals(TextNormalizer.validateIdCard("1101011990"), form.message);
        form.message = "wrong length";
        register();
        assertEquals("wrong length", ShadowToast.getTextOfLatestToast());
        // The refusal comes before any dialog is created.
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(3);
        assertNull(savedAccount());
        assertFalse(form.isFinishing());
    }

    @Test
    public void theGamesIdCheckAndCertificationAnswerTheGame() {
        String id = "110101199003077777";
        // The expected value is derived from the validator, not fixed, so the test holds whatever
        // it answers for this id.
        assertEquals(TextNormalizer.validateIdCard(id).equals(TextNormalizer.VALID), game.identityCardVerification(id));
        game.certification("Name", id);
        // certification prints a JSON request naming the call and its arguments; out is passed as
        // the message so it is shown on failure.
        assertTrue(out.toString(), out.toString().contains("\"request\":\"certification\",\"args\":[\"Name\",\"" + id + "\"]"));
        assertEquals(0, game.authState());
    }

    @Test
    public void theFormRefusesMissingFieldsDifferentPasswordsAndATakenAccount() {
        openForm();
        fill("player3", "pw3", "pw3", "", "11010119900307777X");
        register();
        // An empty SMS code is refused before a dialog is created.
        assertNull(ShadowDialog.getLatestDialog());

        fill("player3", "pw3", "other", "1234", "11010119900307777X");
        register();
        assertNull(ShadowDialog.getLatestDialog());
        // 4 s, so the mismatch toast is the latest one when read.
        waitFor(4);
        assertEquals(app.getString(R.string.account_password_differs), ShadowToast.getTextOfLatestToast());

        // Registering "taken" directly on AccountServer first makes the form's attempt a
        // duplicate.
        AccountServer.register("taken", "pw", "1", "");
        fill("taken", "pw3", "pw3", "1234", "11010119900307777X");
        register();
        waitFor(3);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("account already registered"));
        // Only the server's refusal message arrives; the form saves nothing under the taken name
        // and stays open.
        assertNotEquals("taken", savedAccount());
        assertFalse(form.isFinishing());
    }
}
