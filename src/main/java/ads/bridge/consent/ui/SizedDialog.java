/*
 * Builds a dialog with the given theme and layout, sized in dp and centred in its window.
 */
package ads.bridge.consent.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import ads.bridge.consent.ConsentGate;

public class SizedDialog extends Dialog {

    public SizedDialog(Context context, float width,float height,int layoutId,int themeId) {
        super(context,themeId);
        setContentView(layoutId);
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is always converted from dp, so a negative width is not passed through the way a
        // negative height is.
        attributes.width = ConsentGate.dpToPx(context,width);
        // 设置对话框高度，负值按 MATCH_PARENT/WRAP_CONTENT 等常量直接使用
        if (height<0)
        {
             attributes.height=(int)height;
        }
        else
        {
            attributes.height = ConsentGate.dpToPx(context,height);
        }

        attributes.gravity = Gravity.CENTER;
        // The attributes are edited and then set back, so the window picks up the new size and
        // gravity.
        window.setAttributes(attributes);
    }
}
