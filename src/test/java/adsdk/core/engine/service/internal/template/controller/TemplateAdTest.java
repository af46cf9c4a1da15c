/*
 * Tests the template ad controller with an ad record that carries an HTML template. Showing adds
 * one wrapper view to the container, holding a WebView that loads the template. Calling the
 * bridge's onClose, as the page would, removes that view and reports the dismissal. The events
 * come in the order loaded, show, dismissed.
 */
package adsdk.core.engine.service.internal.template.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import adsdk.mimo.core.internal.impl.view.BannerAdController;

@RunWith(RobolectricTestRunner.class)
public class TemplateAdTest {

    @Test
    public void aTemplateAdIsRenderedInAWebViewAndClosedFromItsPage() {
        List<String> events = new ArrayList<>();
        Placeholder controller = new Placeholder();
        controller.loadListener = new TemplateAd.TemplateAdLoadListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String message) { events.add("failed " + code); }
        };
        BaseAdInfo info = new BaseAdInfo();
        info.h5Template = "<html><body>ad</body></html>";
        // Delivering the record directly means no request is made; the listener gets onAdLoaded
        // from it.
        controller.onAdLoaded(info);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // Makes the container the activity's content, so views added to it are attached to a
        // window.
        activity.setContentView(container);
        controller.showAd(container, new TemplateAd.TemplateAdInteractionListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdDismissed() { events.add("dismissed"); }
            public void onAdRenderFailed(int code, String message) { events.add("render failed " + code); }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(1, container.getChildCount());
        // The container's only child is a FrameLayout whose first child is the WebView.
        WebView page = (WebView) ((FrameLayout) container.getChildAt(0)).getChildAt(0);
        assertEquals("<html><body>ad</body></html>", shadowOf(page).getLastLoadDataWithBaseURL().data);

        ((BannerAdController) shadowOf(page).getJavascriptInterface("")).onClose();
        // Runs the close work posted to the main looper before the events and the container are
        // checked.
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("loaded", "show", "dismissed"), events);
        assertEquals(0, container.getChildCount());
    }
}
