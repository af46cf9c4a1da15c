// Plain stand-in for the MiMo ad SDK's activation popup, style A (the SDK's own layout is not here): a title over
// an Open and a Cancel button.
package com.miui.zeus.mimo.sdk.activate.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.cjwqjh.mi.R;

public class ActivatePopupStyleViewA extends LinearLayout {
    protected final TextView title;
    protected final Button open;
    protected final Button cancel;

    public ActivatePopupStyleViewA(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        title = new TextView(context);
        title.setId(R.id.activate_popup_title);
        title.setTextColor(Color.BLACK);
        addView(title);
        LinearLayout buttons = new LinearLayout(context);
        addView(buttons);
        open = button(buttons, R.id.activate_popup_open, R.string.activate_popup_open);
        cancel = button(buttons, R.id.activate_popup_cancel, R.string.activate_popup_cancel);
    }

    private Button button(LinearLayout row, int id, int text) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        row.addView(button);
        return button;
    }

    public static ActivatePopupStyleViewA a(Activity activity) {
        return new ActivatePopupStyleViewA(activity);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setClickOpenBtn(View.OnClickListener listener) {
        open.setOnClickListener(listener);
    }

    public void setClickCancelBtn(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }
}
