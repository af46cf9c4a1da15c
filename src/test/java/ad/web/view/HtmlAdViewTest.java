/*
 * Checks that a click reported from inside the ad's web page becomes the ad's click. An ad record
 * with an HTML template is loaded into the controller and shown into a container in a Robolectric
 * activity. The page's script interface is then called directly, because the shadow WebView runs
 * no script. The listener must see the show and then the click, and the ad view must stay in its
 * container.
 */
package ad.web.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import adsdk.core.engine.service.internal.template.controller.Placeholder;
import adsdk.mimo.core.internal.impl.view.BannerAdController;

@RunWith(RobolectricTestRunner.class)
public class HtmlAdViewTest {

    @Test
    public void aClickInTheAdPageIsTheAdsClick() {
        List<String> events = new ArrayList<>();
        Placeholder controller = new Placeholder();
        BaseAdInfo info = new BaseAdInfo();
        info.h5Template = "<html><body>ad</body></html>";
        info.actionUrl = "https://landing.example/page";
        // Loading the record before showAd gives the controller the template it renders.
        controller.onAdLoaded(info);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        controller.showAd(container, new TemplateAd.TemplateAdInteractionListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdDismissed() { events.add("dismissed"); }
            public void onAdRenderFailed(int code, String message) { events.add("render failed " + code); }
        });
        // Runs the posted show work, which adds the ad view to the container and reports the show.
        ShadowLooper.idleMainLooper();
        HtmlAdView view = (HtmlAdView) container.getChildAt(0);
        // The shadow of this WebView gives back the object the ad view registered as the page's
        // script interface, and the next line calls it as the page's own script would.
        WebView page = view.webView;

        ((BannerAdController) shadowOf(page).getJavascriptInterface("")).onClick("TYPE_PICTURE");
        // Runs the work that the click posted to the main thread before the events are checked.
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("show", "click"), events);
        // The click does not dismiss the ad, so its view stays in the container.
        assertTrue(container.getChildCount() == 1);
    }
}
