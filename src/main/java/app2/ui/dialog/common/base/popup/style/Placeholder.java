/*
 * Shows a non-cancelable popup over the currently resumed activity and passes cancel, open, show
 * and dismiss events to an optional callback. The popup's title is built from fixed decrypted text
 * placed around the config's title. The constructor registers the instance with AdManager as a
 * DismissListener, so dismissIfRequested can close the popup from outside. show builds the dialog,
 * stores it in the shared dialog field and displays it. dismiss closes that dialog and clears the
 * field, whether the call comes from outside, from the delayed runnable or from a caller.
 */
package app2.ui.dialog.common.base.popup.style;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;

import adsdk.core.internal.common.base.util.AppContext;
import adsdk.core.internal.common.base.util.DialogStrings;
import app2.ads.core.common.internal.runtime.AppHolder;
import app2.sdk.core.base.internal.util.AdEvent2;
import app2.ui.dialog.common.base.data.AdManager;
import app2.ui.dialog.common.base.data.DismissListener;
import app2.ui.dialog.common.base.popup.PopupConfig;

public class Placeholder implements PopupStyle, DismissListener {

    /**
     * Holds the dialog from the latest show call; it is null before the first show and after
     * dismiss closes a showing dialog.
     */
    public Dialog dialog;

    /**
     * Registration happens in the constructor, so each instance can receive dismiss requests from
     * AdManager from the moment it is created.
     */
    public Placeholder() {
        AdManager.getInstance().register(this);
    }

    @Override
    public void dismissIfRequested(boolean dismissRequested) {
        if (dismissRequested) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The field is cleared only when the dialog is currently showing, so a dialog that was
        // created but never shown stays referenced.
        Dialog current = dialog;
        if (current != null && current.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void show(final PopupConfig config, final PopupStyle.LoggingCallback callback) {
        // If there is no config, no resumed activity, or an activity that AdEvent2 reports as
        // gone, show returns without creating a dialog or calling the callback.
        if (null == config) {
            return;
        }
        Activity act = AppHolder.get().getResumedActivity();
        if (act == null) {
            return;
        } else if (AdEvent2.isActivityGone(act)) {
            return;
        }
        final ActivatePopupStyleViewA contentView = ActivatePopupStyleViewA.a(act);
        String title = buildTitle(config);
        contentView.setTitle(title);
        contentView.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.onCancel(v);
                }
            }
        });
        contentView.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.onOpen(v);
                }
            }
        });
        // Close the popup automatically after the configured delay
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs config.getDelayMillis() after show; if the dialog was already closed,
                // dismiss finds it not showing and does nothing.
                dismiss();
            }
        }, config.getDelayMillis());
        // The theme is looked up by name under the "style" resource type. Assigning a new Dialog
        // replaces any earlier one, so dismiss can no longer reach a dialog left over from a
        // previous show.
        dialog = new Dialog(act, DialogStrings.getResourceId("style", HexDecryptUtils.decrypt(new byte[]{}, 41)));
        dialog.setContentView(contentView);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (null != callback) {
                    callback.onShow();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (null != callback) {
                    callback.onDismiss();
                }
            }
        });
        fitDialogWidth(dialog);
        // Outside touches and the back key are both disabled, so the popup closes through code
        // rather than through the user's cancel gestures.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Joins four decrypted fragments and inserts the config title after the first two; a null or
     * empty title adds nothing instead of the text "null".
     */
    public final String buildTitle(PopupConfig config) {
        StringBuilder sb = new StringBuilder();
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 32))
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 236))
                .append(TextUtils.isEmpty(config.getTitle()) ? "" : config.getTitle())
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 182))
                .append(HexDecryptUtils.decrypt(new byte[]{}, 126));
        return sb.toString();
    }

    /**
     * Returns without changing anything when the dialog has no window or the window has no
     * attributes.
     */
    public final void fitDialogWidth(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            return;
        }
        // Screen width minus a 12dp margin on each side
        int width = app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder.getScreenWidth(AppContext.getContext())
                - app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder.dpToPx(AppContext.getContext(), 12.0F) * 2;
        // For example, if getScreenWidth returns 1080 and dpToPx returns 36, the width is 1080 -
        // 72 = 1008px.
        layoutParams.width = width;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }
}
