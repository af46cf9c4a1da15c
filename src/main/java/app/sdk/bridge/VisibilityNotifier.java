/*
 * Shares one lazily created instance that forwards visibility changes to a single listener.
 * setListener must run before notifyVisibility, because the listener starts null.
 */
package app.sdk.bridge;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class VisibilityNotifier {

    public static VisibilityNotifier instance;

    public VisibilityListener listener;

    public VisibilityNotifier() {
        HexDecryptUtils.decrypt(new byte[0], 237);
        this.listener = null;
    }

    public static VisibilityNotifier getInstance() {
        if (instance == null) {
            instance = new VisibilityNotifier();
        }

        return instance;
    }


    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener directly on the caller's thread; with no listener set this throws
     * NullPointerException.
     */
    public void notifyVisibility(boolean visible) {
        listener.onVisibilityChanged(visible);
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
