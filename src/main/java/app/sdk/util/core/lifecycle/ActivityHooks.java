package app.sdk.util.core.lifecycle;

import android.app.Activity;
import android.content.Intent;

import com.torletor.agent.SocialAgentManager;

import app.ads.sdk.core.base.ServiceRegistry;

/**
 * The game Activity's lifecycle, handed on to the app's lifecycle services. Seam: the services' registry
 * (issue 14) and the analytics (issue 8) and social (issue 15) parts join here.
 */
public final class ActivityHooks {
    private ActivityHooks() {
    }

    public static void onCreate(Activity activity) {
        ServiceRegistry.onCreate(activity);
    }

    public static void onResume(Activity activity) {
        ServiceRegistry.onResume(activity);
    }

    public static void onPause(Activity activity) {
        ServiceRegistry.onPause(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        ServiceRegistry.onNewIntent(activity, intent);
        SocialAgentManager.getInstance().activityOnNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ServiceRegistry.onActivityResult(activity, requestCode, resultCode, data);
        SocialAgentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
