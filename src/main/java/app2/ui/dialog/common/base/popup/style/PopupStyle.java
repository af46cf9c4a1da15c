package app2.ui.dialog.common.base.popup.style;

import android.view.View;

import app2.ui.dialog.common.base.popup.PopupConfig;

/** An activation popup: asks to open the app an ad installed. */
public interface PopupStyle {
    void show(PopupConfig config, LoggingCallback callback);

    void dismiss();

    interface LoggingCallback {
        void onOpen(View view);

        void onCancel(View view);

        void onShow();

        void onDismiss();
    }
}
