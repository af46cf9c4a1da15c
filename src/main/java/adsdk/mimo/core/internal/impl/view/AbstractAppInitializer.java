/*
 * A popup window whose dismiss call is handed to a listener when it comes from one particular
 * calling method and otherwise closes the window. superDismiss always closes it directly.
 */
package adsdk.mimo.core.internal.impl.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class AbstractAppInitializer extends PopupWindow {
    public DismissListener dismissListener;

    public AbstractAppInitializer(Context context) {
        super(context);
    }

    public AbstractAppInitializer(View view) {
        super(view);
    }

    @Override
    public void dismiss() {
        // A fresh exception's stack trace gives this method at index 0 and its caller at index 1.
        // A trace shorter than two frames skips the check and closes the window.
        Throwable trace = new Exception();
        StackTraceElement[] stackTrace = trace.getStackTrace();
        String methodName;
        if (stackTrace.length >= 2) {
            methodName = stackTrace[1].getMethodName();
            // A dismissal requested by the matching caller is handed to the listener instead
            if (Base64DecryptUtils.decrypt(new byte[]{}, 73).equals(methodName) && this.dismissListener != null) {
                this.dismissListener.onDismiss();
                return;
            }
        }

        this.superDismiss();
    }

    /**
     * Lets the listener close the window without passing back through the caller check in dismiss.
     */
    public final void superDismiss() {
        super.dismiss();
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
