/*
 * Drives GameActivity's social calls under Robolectric and checks what reaches the game: AdEvent2
 * results on the default EventBus, log lines, started intents, or an UnsatisfiedLinkError when an
 * answer goes to a native callback that cannot load. Before each test the manager singleton is
 * cleared by reflection, and the launcher activity is built and set up. The WeChatAgent class is
 * then loaded into the manager through its private loadAgent, so each test sees that one agent.
 * The test subscribes to the bus only after this setup, so events posted during startup are not
 * collected, and it unsubscribes before the activity is torn down.
 */
package com.torletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.agent.platform.wechat.WeChatAgent;
import com.dorvebex.GameActivity;
import com.torletor.agent.SocialAgentManager;
import com.torletor.bridge.SocialSdkBridge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.sdk.bridge.AdEvent2;

/**
 * The game's social calls on GameActivity. The agents' config names and tags are hidden strings, so no agent comes
 * from it here: each test begins behind it, at the manager's loading of the WeChat stand-in by its class name.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialAgentTest {
    /**
     * Events in arrival order; JUnit makes a new test instance per test, so a test's first event
     * is always at index 0.
     */
    private final List<AdEvent2> events = new ArrayList<>();
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    /**
     * With EventBus's default posting thread mode, this runs inside the post, so the event is in
     * the list by the time the game call returns.
     */
    @Subscribe
    public void on(AdEvent2 event) {
        events.add(event);
    }

    @Before
    public void launch() throws Exception {
        // Nulling the static instance field keeps an earlier test's manager, with its loaded agent
        // and login state, from being reused here.
        Field instance = SocialAgentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent starts the activity as the system would; setup() then runs it
        // through create, start and resume.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(GameActivity.class, launch).setup();
        game = controller.get();
        // loadAgent is private, so it is reached by reflection and given the agent's class name,
        // as the manager would be.
        Method loadAgent = SocialAgentManager.class.getDeclaredMethod("loadAgent", String.class);
        loadAgent.setAccessible(true);
        loadAgent.invoke(SocialAgentManager.getInstance(), WeChatAgent.class.getName());
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        controller.pause().stop().destroy();
    }

    @Test
    public void socialLoginSignsInThroughTheAgentAndAnswersTheGame() throws Exception {
        // Type 1 is the agent loaded in launch; type 2 has no agent, so it reports unsupported.
        assertTrue(game.isSupportSocialAgent(1));
        assertFalse(game.isSupportSocialAgent(2));
        // Login answers synchronously: exactly one event, type 0, whose first param is true for
        // success.
        game.login(1);
        assertEquals(1, events.size());
        assertEquals(0, events.get(0).getEventType());
        assertEquals(true, events.get(0).getParams()[0]);
        assertTrue(SocialAgentManager.getInstance().isLogined(1));
        String openid = SocialAgentManager.getInstance().getLoginResult(1).get("openid");
        // The openid's value differs from run to run, so only its length of 36 is checked, and it
        // is kept to compare with the info answer.
        assertEquals(36, openid.length());

        game.getWeChatInfo(1);
        // The info answer comes as event type 1; its second param is a JSON string carrying the
        // same openid that login stored.
        assertEquals(1, events.get(1).getEventType());
        assertEquals(true, events.get(1).getParams()[0]);
        assertEquals(openid, new JSONObject((String) events.get(1).getParams()[1]).getString("openid"));
    }

    @Test
    public void shareAndMiniProgramReachTheAgent() {
        // the agent's id stands under a hidden key, "" in this build; the answer goes to the absent native library
        UnsatisfiedLinkError shared = assertThrows(UnsatisfiedLinkError.class, () -> game.share("{\"\":\"1\"}"));
        // The error message names the native method the answer was sent to, so matching it shows
        // which callback was reached.
        assertTrue(shared.getMessage(), shared.getMessage().contains("fetmOUreYjcIT"));

        game.openMiniProgram("wx-mini", "pages/index");
        // The agent logs the launch under the SocialAgent tag with the app id and path in that
        // order.
        assertEquals("launchMiniProgram wx-mini pages/index", ShadowLog.getLogsForTag("SocialAgent").get(0).msg);
    }

    @Test
    public void launchPageForAnAppThatIsNotInstalledOpensTheAddressInANewTask() {
        // Type 3 has no installed app here, so the bridge falls back to viewing the address;
        // starting from the application context requires FLAG_ACTIVITY_NEW_TASK.
        SocialSdkBridge.launchPage2(3, "page-id", "https://example.com/page");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://example.com/page", opened.getDataString());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void nativeCallsAnswerEachThroughItsOwnCallback() {
        UnsatisfiedLinkError login = assertThrows(UnsatisfiedLinkError.class, () -> SocialSdkBridge.login2(1));
        assertTrue(login.getMessage(), login.getMessage().contains("AZZhnOAkilOMtIkE"));
        // getUserInfo2 returns its map directly instead of answering through a native callback.
        assertEquals(36, SocialSdkBridge.getUserInfo2(1).get("openid").length());
        UnsatisfiedLinkError update = assertThrows(UnsatisfiedLinkError.class, () -> SocialSdkBridge.updateUserInfo2(1, 3));
        // Each native call fails on its own method name, which shows each action is answered
        // through a separate callback.
        assertTrue(update.getMessage(), update.getMessage().contains("OughNTiQSEFcs"));
        // the agent is found by its type, not by the action
        UnsatisfiedLinkError ask = assertThrows(UnsatisfiedLinkError.class,
                () -> SocialSdkBridge.askPeopleForSomething2(1, new String[]{"friend"}, "title", "message", 7));
        assertTrue(ask.getMessage(), ask.getMessage().contains("hIXJzqZzxGgKWkSFP"));
    }
}
