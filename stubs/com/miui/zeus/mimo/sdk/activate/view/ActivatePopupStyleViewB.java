// Plain stand-in for the MiMo ad SDK's activation popup, style B: style A's title and buttons beside the app's icon.
package com.miui.zeus.mimo.sdk.activate.view;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ActivatePopupStyleViewB extends ActivatePopupStyleViewA {
    private final ImageView image;

    public ActivatePopupStyleViewB(Context context) {
        super(context);
        image = new ImageView(context);
        addView(image, 0, new LayoutParams(96, 96));
    }

    public static ActivatePopupStyleViewB a(Activity activity) {
        return new ActivatePopupStyleViewB(activity);
    }

    public void setImage(String url) {
        Glide.with(getContext()).load(url).into(image);
    }
}
