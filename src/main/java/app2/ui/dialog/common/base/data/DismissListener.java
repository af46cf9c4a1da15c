package app2.ui.dialog.common.base.data;

/** A shown activation popup, told when the popups are to close. */
public interface DismissListener {
    void dismissIfRequested(boolean dismissRequested);
}
