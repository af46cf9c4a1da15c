/*
 * Robolectric tests that launch GameActivity from the package's launch intent, call its
 * page-opening methods and build the activity named in the intent it started. Each test then
 * inspects that screen's WebView through Robolectric's ShadowWebView: the loaded URL, the client
 * callbacks, the download listener, the JavaScript interfaces, and the settings for file access
 * and mixed content. launch redirects System.out to a buffer so the questionnaire test can read
 * what is printed, and close restores it and takes the game activity through pause, stop and
 * destroy.
 */
package com.talvavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.webview.WebViewActivity2;
import com.dorvebex.GameActivity;
import com.jh.cjwqjh.mi.R;
import com.miui.zeus.landingpage.sdk.js.LPJsCallee;
import com.webview.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import app.webview.AppWebView;

/** The game's web pages, opened as the game opens them (GameActivity → SdkBridge → the router). */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Holds the local HTML page and is deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;
    private ActivityController<GameActivity> controller;
    private GameActivity game;
    private String page;

    @Before
    public void launch() throws Exception {
        stdout = System.out;
        // Autoflush is on, so the buffer already holds each printed line when a test reads it.
        System.setOut(new PrintStream(out, true));
        Application app = RuntimeEnvironment.getApplication();
        // The application's own launch intent, so GameActivity starts the way the launcher would
        // start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(GameActivity.class, launch).setup();
        game = controller.get();
        File html = folder.newFile("page.html");
        Files.write(html.toPath(), "<html><title>Local</title><body>page</body></html>".getBytes("UTF-8"));
        // The page's file: URI is the URL every local-page test opens.
        page = html.toURI().toString();
    }

    @After
    public void close() {
        System.setOut(stdout);
        controller.pause().stop().destroy();
    }

    /** The screen the game's call started, set up as Android would. */
    private <T extends Activity> ActivityController<T> started(Class<T> type) {
        // Idling first runs any start posted to the main looper. getNextStartedActivity removes
        // the intent it returns, so each call takes the next started screen, as the questionnaire
        // test does twice.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static ShadowWebView web(WebView view) {
        return shadowOf(view);
    }

    @Test
    public void openUrlShowsThePageAndBackReturnsToTheGame() {
        game.openUrl(page);
        WebActivity screen = started(WebActivity.class).get();
        assertEquals(page, web(screen.webView).getLastLoadedUrl());
        // Pressing back on the page finishes the screen, which returns to the game.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void browserShowsTheTitleAndReloadsAfterAnError() {
        game.openActivityWeb(page, "Notice");
        WebPageActivity screen = started(WebPageActivity.class).get();
        // The title passed to openActivityWeb is shown in dg2, and the error view jvv starts
        // hidden.
        assertEquals("Notice", ((TextView) screen.findViewById(R.id.dg2)).getText().toString());
        View error = screen.findViewById(R.id.jvv);
        assertEquals(View.GONE, error.getVisibility());

        String loaded = web(screen.webView).getLastLoadedUrl();
        // The older error callback with code -2, ERROR_HOST_LOOKUP, shows the error view.
        web(screen.webView).getWebViewClient().onReceivedError(screen.webView, -2, "offline", loaded);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Clicking oe hides the error view again and reloads, and the last loaded URL stays the
        // URL that failed.
        screen.findViewById(R.id.oe).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(loaded, web(screen.webView).getLastLoadedUrl());

        screen.onCloseButtonClick(null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theBrowserOnALocalPageLetsItsScriptReadNoOtherFilesAndLoadsNoInsecureParts() {
        game.openActivityWeb(page, "Notice");
        WebPageActivity screen = started(WebPageActivity.class).get();
        // A local page may not read other files from its script, and an HTTPS page never loads
        // HTTP parts.
        assertFalse(screen.webView.getSettings().getAllowFileAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, screen.webView.getSettings().getMixedContentMode());
    }

    @Test
    public void aDownloadLinkIsEnqueuedOnceTheUserAgrees() {
        game.openActivityWeb(page, "Notice");
        WebPageActivity screen = started(WebPageActivity.class).get();
        String apk = "http://localhost/game.apk";
        // Starting an APK download shows a confirmation dialog rather than downloading at once.
        web(screen.webView).getDownloadListener().onDownloadStart(apk, "ua", "", "application/vnd.android.package-archive", 10);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button agrees; idling then runs any queued work before the DownloadManager
        // query lists exactly one entry, whose URI is the link.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = manager.query(new DownloadManager.Query());
        assertEquals(1, queued.getCount());
        queued.moveToFirst();
        assertEquals(apk, queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
    }

    @Test
    public void aDownloadDialogClosedWithTheBackKeyStillAsksForTheNextDownloadLink() {
        game.openActivityWeb(page, "Notice");
        WebPageActivity screen = started(WebPageActivity.class).get();
        String apk = "http://localhost/game.apk";
        web(screen.webView).getDownloadListener().onDownloadStart(apk, "ua", "", "application/vnd.android.package-archive", 10);
        AlertDialog first = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Back dismisses the first dialog without agreeing, and the test then checks that a second
        // download still gets its own dialog.
        first.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());

        web(screen.webView).getDownloadListener().onDownloadStart(apk, "ua", "", "application/vnd.android.package-archive", 10);
        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A new dialog object that is showing, not the dismissed one reused.
        assertTrue(second != first && second.isShowing());
    }

    @Test
    public void aPartOfThePageThatFailsToLoadLeavesThePageShownWhileAFailedPageShowsTheError() {
        game.openActivityWeb(page, "Notice");
        WebPageActivity screen = started(WebPageActivity.class).get();
        View error = screen.findViewById(R.id.jvv);
        String loaded = web(screen.webView).getLastLoadedUrl();
        WebResourceError failed = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_FILE_NOT_FOUND;
            }

            @Override
            public CharSequence getDescription() {
                return "not found";
            }
        };

        // An error for a resource that is not the main frame leaves the error view hidden and
        // triggers no new load; the same error for the main frame then shows it.
        web(screen.webView).getWebViewClient().onReceivedError(screen.webView, request("http://localhost/image.png", false), failed);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(loaded, web(screen.webView).getLastLoadedUrl());

        web(screen.webView).getWebViewClient().onReceivedError(screen.webView, request(loaded, true), failed);
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    /**
     * A minimal GET request with no headers that is not a redirect and has no gesture; only the
     * URL and the main-frame flag vary between calls.
     */
    private static WebResourceRequest request(final String url, final boolean mainFrame) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void thePageBridgeSetsTheResultAndGoesBack() {
        game.openActivityWeb(page, "Notice");
        WebPageActivity screen = started(WebPageActivity.class).get();
        // The bridge is looked up under the name the decrypt call returns and cast to the
        // activity's own bridge type.
        WebPageActivity.JsBridge bridge = (WebPageActivity.JsBridge)
                web(screen.webView).getJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 8));

        // giveReward sets result code 2 with the amount as an extra; jumpTo sets code 3 with the
        // URL as an extra. Neither finishes the screen, and only goback does.
        bridge.giveReward("50");
        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals("50", shadowOf(screen).getResultIntent().getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 55)));
        bridge.jumpTo(page);
        assertEquals(3, shadowOf(screen).getResultCode());
        assertEquals(page, shadowOf(screen).getResultIntent().getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 144)));
        assertFalse(screen.isFinishing());
        bridge.goback();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theQuestionnaireTellsTheGameWhetherItWasFilledIn() {
        game.openQuestionnaire(page);
        ActivityController<WebViewActivity2> questionnaire = started(WebViewActivity2.class);
        WebViewActivity2 screen = questionnaire.get();
        assertEquals(page, web(screen.webView).getLastLoadedUrl());
        WebViewActivity2.JsBridge bridge = (WebViewActivity2.JsBridge)
                web(screen.webView).getJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 250));

        // After the bridge call with the decrypted argument, the printed output ends in "true",
        // and pausing the screen afterwards prints no "false".
        bridge.showDescription(Base64DecryptUtils.decrypt(new byte[]{}, 20));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(out.toString(), out.toString().endsWith("true" + System.lineSeparator()));
        questionnaire.pause();
        assertFalse(out.toString(), out.toString().contains("false"));

        // A second questionnaire that is paused without the bridge being called prints "false" as
        // its last line.
        game.openQuestionnaire(page);
        questionnaire = started(WebViewActivity2.class);
        questionnaire.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(out.toString(), out.toString().endsWith("false" + System.lineSeparator()));
    }

    @Test
    public void theQuestionnaireKeepsItsBridgeOnlyOnTheHostItOpened() {
        game.openQuestionnaire("https://survey.example/q");
        WebViewActivity2 screen = started(WebViewActivity2.class).get();
        String bridge = Base64DecryptUtils.decrypt(new byte[]{}, 250);
        // Going to another host loads that URL in the same view and removes the bridge; coming
        // back to the host it was opened with adds the bridge again.
        web(screen.webView).getWebViewClient().shouldOverrideUrlLoading(screen.webView, "https://other.example/");
        assertEquals("https://other.example/", web(screen.webView).getLastLoadedUrl());
        assertNull(web(screen.webView).getJavascriptInterface(bridge));
        web(screen.webView).getWebViewClient().shouldOverrideUrlLoading(screen.webView, "https://survey.example/next");
        assertNotNull(web(screen.webView).getJavascriptInterface(bridge));
    }

    @Test
    public void theQuestionnaireLoadsALocalPageWhoseScriptCannotReadOtherFiles() {
        game.openQuestionnaire(page);
        WebViewActivity2 screen = started(WebViewActivity2.class).get();
        assertEquals(page, web(screen.webView).getLastLoadedUrl());
        assertFalse(screen.webView.getSettings().getAllowFileAccessFromFileURLs());
    }

    @Test
    public void theQuestionnaireOnASecurePageLoadsNoInsecureParts() {
        game.openQuestionnaire("https://survey.example/q");
        WebViewActivity2 screen = started(WebViewActivity2.class).get();
        assertEquals("https://survey.example/q", web(screen.webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, screen.webView.getSettings().getMixedContentMode());
    }

    @Test
    public void aLandingPageCalleeTheTestAttachesLeavesWhenThePageGoesToAnAddressTheCheckRefuses() {
        // The landing-page activity's WebView is the first child of its content view, cast to
        // AppWebView so a callee can be attached for a given page URL.
        Activity screen = Robolectric.buildActivity(com.miui.zeus.mimo.sdk.view.WebViewActivity.class).setup().get();
        AppWebView view = (AppWebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        view.attachJsCallee("https://landing.example/page", new LPJsCallee(screen, view));
        String callee = Base64DecryptUtils.decrypt(new byte[0], 77);
        assertNotNull(web(view).getJavascriptInterface(callee));
        // Going to about:blank, which the check refuses, removes the callee; going back to a page
        // on the attached host puts it back.
        web(view).getWebViewClient().shouldOverrideUrlLoading(view, "about:blank");
        assertNull(web(view).getJavascriptInterface(callee));
        web(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://landing.example/next");
        assertNotNull(web(view).getJavascriptInterface(callee));
    }
}
