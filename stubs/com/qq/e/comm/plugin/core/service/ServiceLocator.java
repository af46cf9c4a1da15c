package com.qq.e.comm.plugin.core.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent ad plugin's service registry: one instance of a service class per owner id,
 * made when first asked for.
 */
public class ServiceLocator {

    private static final Map<Object, Map<Class<?>, Object>> SERVICES = new HashMap<>();

    public static synchronized <T> T get(Object serviceId, Class<T> type) {
        Map<Class<?>, Object> services = SERVICES.get(serviceId);
        if (services == null) {
            services = new HashMap<>();
            SERVICES.put(serviceId, services);
        }
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            services.put(type, service);
        }
        return type.cast(service);
    }
}
