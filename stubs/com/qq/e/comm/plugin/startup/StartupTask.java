package com.qq.e.comm.plugin.startup;

/**
 * Stand-in for the Tencent ad plugin's start-up task: the service's own start-up work is not part of this
 * build, so there is nothing to run.
 */
public class StartupTask {

    private static final StartupTask INSTANCE = new StartupTask();

    public static StartupTask getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
