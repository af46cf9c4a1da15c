package app.sdk.util.core.lifecycle;

import android.app.Activity;
import android.content.Intent;

import com.torletor.agent.SocialAgentManager;

/**
 * The game Activity's lifecycle, handed on to the app's lifecycle services. Seam: the services' registry
 * (issue 14) and the analytics (issue 8) and social (issue 15) parts join here.
 */
public final class ActivityHooks {
    private ActivityHooks() {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        SocialAgentManager.getInstance().activityOnNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SocialAgentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
