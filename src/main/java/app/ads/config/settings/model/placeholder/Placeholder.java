/*
 * Holds ad placeholder settings read from a string map. The constructor looks up each text and
 * integer setting under keys produced by decrypt calls, falls back to a default when a key is
 * absent, and exposes the results through getters. The media-view and notch flags are not read
 * from the map and change only through their setters.
 */
package app.ads.config.settings.model.placeholder;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

public class Placeholder {
    public String imagePath;
    public String message;
    public int reshowMessageTask;
    public int adLoadedCallback;
    public int closeOnTap;
    public String progressDialog;
    public boolean hasMediaView;
    public String adTracker;
    public String adData;
    public boolean notchEnabled;

    public Placeholder(HashMap<String, String> params) {
        // With null params every field keeps its Java default: null strings, zero ints and false
        // flags.
        if (params != null) {
            adData = getString(params, HexDecryptUtils.decrypt(    new byte[]{}, 198), "");
            message = getString(params,    HexDecryptUtils.decrypt(new byte[]{}, 53), "");
            adTracker = getString(params, Base64DecryptUtils.decrypt(   new byte[]{}, 107), "");
            imagePath = getString(params, Base64DecryptUtils.decrypt(new byte[]{}, 164), "");
            progressDialog = getString(params,   HexDecryptUtils.decrypt(new byte[]{}, 191), "");
            // Integer.parseInt throws NumberFormatException unless the stored value, or the
            // default, is decimal integer text. A key present with a null value also reaches
            // parseInt as null and throws.
            reshowMessageTask = Integer.parseInt(getString(params,   Base64DecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 36)));
            adLoadedCallback = Integer.parseInt(getString(params,    HexDecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 53)));
            closeOnTap = Integer.parseInt(getString(params,  Base64DecryptUtils.decrypt(  new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 78)));
        }
    }

    // Returns the value stored under key, or defaultValue when the key is absent.
    public final String getString(HashMap<String, String> map, String key, String defaultValue) {
        String out;
        // Because the check uses containsKey, a key mapped to null returns null rather than
        // defaultValue.
        if (map.containsKey(key)) {
            out = map.get(key);
        } else {
            out = defaultValue;
        }
        return out;
    }
    public String getAdTracker() {
        return adTracker;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setDelay(long delay) {

    }

    public void setNotchEnabled(boolean notchEnabled) {
        this.notchEnabled = notchEnabled;
    }

    public String getProgressDialog() {
        return progressDialog;
    }

    public int getAdLoadedCallback() {
        return adLoadedCallback;
    }

    public String getMessage() {
        return message;
    }

    public int getReshowMessageTask() {
        return reshowMessageTask;
    }

    public String getAdData() {
        return adData;
    }




    public boolean isHasMediaView() {
        return hasMediaView;
    }

    public void setHasMediaView(boolean hasMediaView) {
        this.hasMediaView = hasMediaView;
    }

    public boolean isNotchEnabled() {
        return notchEnabled;
    }

    public int getCloseOnTap() {
        return closeOnTap;
    }
}
