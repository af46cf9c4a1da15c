package com.qq.e.comm.plugin.net.http;

/**
 * Stand-in for the Tencent ad plugin's HTTP response: its status code.
 */
public class Response {

    private final int statusCode;

    public Response(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
