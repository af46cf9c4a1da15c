package com.qq.e.comm.plugin.net.response;

/**
 * Stand-in for the Tencent ad plugin's ad response: its status code.
 */
public class AdResponse {

    public int code;

    public int getCode() {
        return code;
    }
}
