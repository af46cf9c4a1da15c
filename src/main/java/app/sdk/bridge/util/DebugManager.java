/*
 * Keeps one Activity and, on request, reads package, version, app id, channel, Android ID, network
 * state, key switch and launch option from SdkBridge into one text dialog. init must run before
 * showDebugDialog, or the dialog builder is given a null activity.
 */
package app.sdk.bridge.util;

import android.app.Activity;
import android.app.AlertDialog;

import app.sdk.bridge.SdkBridge;

/** The SDK's debug dialog: what the game's calls read of this app and device. */
public final class DebugManager {
    private static final DebugManager instance = new DebugManager();
    private Activity activity;

    private DebugManager() {
    }

    public static DebugManager getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void showDebugDialog() {
        SdkBridge sdk = SdkBridge.getInstance();
        String info = "package: " + sdk.getPkgName()
                + "\nversion: " + sdk.getVerName()
                + "\nappid: " + sdk.getAppid()
                + "\nchannel: " + sdk.getChannel()
                + "\nandroid id: " + sdk.getAndroidId()
                + "\nnetwork: " + sdk.getNetState()
                + "\nkeys on: " + sdk.getKeyEnable()
                + "\nlaunch option: " + sdk.getLaunchOption();
        // A new dialog is built on each call; the OK button has no listener, so it only closes the
        // dialog.
        new AlertDialog.Builder(activity).setTitle("Debug").setMessage(info)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
