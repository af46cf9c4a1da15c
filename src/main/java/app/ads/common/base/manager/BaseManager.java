package app.ads.common.base.manager;

import java.util.HashMap;

/**
 * Base of the app's managers: one instance per class, made on first use.
 */
public class BaseManager {
    private static final HashMap<Class<?>, BaseManager> instances = new HashMap<>();

    public static synchronized BaseManager getInstance(Class<? extends BaseManager> type) {
        BaseManager manager = instances.get(type);
        if (manager == null) {
            try {
                manager = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            instances.put(type, manager);
        }
        return manager;
    }
}
