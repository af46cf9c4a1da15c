package com.qq.e.comm.plugin.net;

/**
 * Stand-in for the Tencent ad plugin's request task: its priorities.
 */
public class RequestTask {

    public enum Priority {
        High, Low
    }
}
