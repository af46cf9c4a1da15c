/*
 * Shows a dialog that cannot be cancelled. Its confirm button stores a boolean flag through
 * ParamParser, reports an event to EventTracker, then dismisses the dialog. The constructor
 * inflates and installs the layout, so the dialog can be shown right after construction.
 */
package app.ui.dialog.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.evtelin.EventTracker;
import com.jh.app.mi.R;

import app.cache.store.clock.util.ParamParser;

public class NoticeDialog extends Dialog {

    public NoticeDialog(@NonNull Context context, int themeResId) {
        super(context,themeResId);
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_notice, null);
        view.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParamParser.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 153), true);
                EventTracker.reportInit(Base64DecryptUtils.decrypt(new byte[]{}, 130));
                dismiss();
            }
        });
        // Back presses and outside touches do not close the dialog, so the confirm button is its
        // own route to dismissal.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

}
