package lib.ads.sdk.internal.base.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * A view of no size put into an ad's container: it tells its listener when the container becomes visible in a
 * window (attached, window shown) and when it stops being so (detached, window hidden).
 */
public class AdContainerView extends View {
    public interface OnShownListener {
        void onViewVisible();

        void onViewHidden();
    }

    public OnShownListener listener;

    private boolean shownNotified;

    public AdContainerView(ViewGroup container) {
        super(container.getContext());
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setOnShownListener(OnShownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && getWindowVisibility() == VISIBLE) {
            notifyShown(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            notifyShown(false);
        }
    }

    private void notifyShown(boolean shown) {
        if (shown == shownNotified) {
            return;
        }
        shownNotified = shown;
        if (shown) {
            listener.onViewVisible();
        } else {
            listener.onViewHidden();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener != null && isAttachedToWindow()) {
            if (visibility == VISIBLE) {
                notifyShown(true);
            } else {
                notifyShown(false);
            }
        }
    }
}
