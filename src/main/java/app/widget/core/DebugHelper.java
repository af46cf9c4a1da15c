package app.widget.core;

import android.app.Activity;
import android.app.AlertDialog;

import app.ads.common.runtime.context.AppGlobals;

/** Shows debug text in a dialog over the activity in front. */
public final class DebugHelper {
    private DebugHelper() {
    }

    public static void showInfo(String info) {
        Activity activity = AppGlobals.getInstance().getTopActivity();
        if (activity != null) {
            new AlertDialog.Builder(activity).setTitle("Debug").setMessage(info)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
