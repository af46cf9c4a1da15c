package com.qq.e.comm.plugin.event;

/**
 * Stand-in for the Tencent ad plugin's event manager: the service's events are not part of this build,
 * so there is nothing to start.
 */
public class EventManager {

    private static final EventManager INSTANCE = new EventManager();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
