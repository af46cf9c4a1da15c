package app2.ui.dialog.common.base.popup;

/** What an activation popup shows: the app's name, and how long it stays. */
public interface PopupConfig {
    String getTitle();

    long getDelayMillis();
}
