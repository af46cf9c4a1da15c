package com.brameren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.bridge.consent.ConsentGate;

/**
 * The consent gate as the app starts it: the game's focus opens it while the player has not agreed. Its onCreate
 * stops at the hidden colour strings of the link text (Color.parseColor("")) after it has set its layout, before it
 * tags and binds the buttons, and the game goes on: that is what the start shows. The branch tests start past that
 * stop: they give the buttons the tags onCreate would give them (1 close, 2 positive) and call the click handler.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private Application app;
    private final List<ActivityController<GameActivity>> games = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The gate keeps the first context it is asked with for the whole process.
        ConsentGate.instance = null;
    }

    @After
    public void closeGames() {
        for (ActivityController<GameActivity> game : games) {
            game.pause().stop().destroy();
        }
    }

    private void setting(String key, String value) {
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString(key, value);
    }

    private void launchGame() {
        games.add(Robolectric.buildActivity(GameActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup());
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private ActivityController<umnimy> gateIntent() {
        Intent intent = nextStarted();
        assertEquals(umnimy.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(umnimy.class, intent);
    }

    private umnimy openGatePastItsColourStop() {
        ActivityController<umnimy> controller = gateIntent();
        try {
            controller.create();
        } catch (RuntimeException hiddenColour) {
            // see the class comment
        }
        return controller.get();
    }

    private static void press(umnimy gate, int id, int tag) {
        View button = gate.findViewById(id);
        button.setTag(tag);
        gate.onClick(button);
    }

    @Test
    public void firstLaunchOpensTheGateWhichStopsAtItsHiddenLinkColourAndTheGameGoesOn() {
        launchGame();
        ActivityController<umnimy> gate = gateIntent();
        assertThrows(StringIndexOutOfBoundsException.class, gate::create);
        assertNull(gate.get().findViewById(R.id.x3w).getTag());
        assertFalse(ConsentGate.getInstance(app).isAgreed());
        assertFalse(games.get(0).get().isFinishing());
    }

    @Test
    public void pastTheColourStopThePositiveButtonStoresTheAgreementAndALaterLaunchSkipsTheGate() {
        launchGame();
        umnimy gate = openGatePastItsColourStop();
        press(gate, R.id.x3w, 2);
        assertTrue(gate.isFinishing());
        assertTrue(ConsentGate.getInstance(app).isAgreed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(nextStarted());

        launchGame();
        assertNull(nextStarted());
    }

    @Test
    public void pastTheColourStopCloseDeclinesAtOnceUnderFlag4AndTheDeniedPathOpensTheGateAgain() {
        setting("agreement_flag", "4");
        launchGame();
        umnimy gate = openGatePastItsColourStop();
        press(gate, R.id.iu_, 1);
        assertTrue(gate.isFinishing());
        assertFalse(ConsentGate.getInstance(app).isAgreed());
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        openGatePastItsColourStop();
    }

    @Test
    public void pastTheColourStopTheAgeBadgeOpensItsShippedPageInTheAppsBrowser() {
        launchGame();
        umnimy gate = openGatePastItsColourStop();
        gate.onClick(gate.findViewById(R.id.h74));
        assertEquals("com.talvavel.WebPageActivity", nextStarted().getComponent().getClassName());
    }
}
