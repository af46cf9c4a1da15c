// Plain stand-in for the MiMo ad SDK's row of an app ad's five elements (name, developer, version, privacy and
// permission links): a row of texts; a tap on the privacy or permission text hands its link to the listener.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MimoTemplateFiveElementsView extends LinearLayout {
    public interface g {
        /** The privacy link was tapped. */
        void a(View view, String url);

        /** The permission link was tapped. */
        void b(View view, String url);
    }

    private int textColor;
    private g listener;

    public MimoTemplateFiveElementsView(Context context) {
        super(context);
    }

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setOnItemClickListener(g listener) {
        this.listener = listener;
    }

    /** Shows the elements. */
    public void a(String name, String developer, String version, String privacy, String permission,
                  boolean withLinks, boolean shadow) {
        removeAllViews();
        for (String text : new String[]{name, developer, version}) {
            addView(text(text, shadow));
        }
        if (withLinks) {
            TextView privacyLink = text("Privacy", shadow);
            privacyLink.setOnClickListener(v -> { if (listener != null) listener.a(v, privacy); });
            addView(privacyLink);
            TextView permissionLink = text("Permissions", shadow);
            permissionLink.setOnClickListener(v -> { if (listener != null) listener.b(v, permission); });
            addView(permissionLink);
        }
    }

    private TextView text(String text, boolean shadow) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(textColor);
        view.setPadding(8, 0, 8, 0);
        if (shadow) {
            view.setShadowLayer(1, 0, 0, 0x66000000);
        }
        return view;
    }
}
