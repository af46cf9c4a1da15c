package app2.ui.dialog.common.base.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The activation popups: each registers when made; {@link #dismissAll} closes the shown ones. */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final List<DismissListener> popups = new CopyOnWriteArrayList<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void register(DismissListener popup) {
        popups.add(popup);
    }

    public void dismissAll() {
        for (DismissListener popup : popups) {
            popup.dismissIfRequested(true);
        }
        popups.clear();
    }
}
