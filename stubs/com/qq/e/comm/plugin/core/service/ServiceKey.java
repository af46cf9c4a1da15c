package com.qq.e.comm.plugin.core.service;

/**
 * Stand-in for the Tencent ad plugin's per-ad value service: holds one int for its owner.
 */
public class ServiceKey {

    private int value;

    public void setValue(int value) {
        this.value = value;
    }
}
