package com.qq.e.comm.plugin.net.http;

import java.util.Map;

/**
 * Stand-in for the Tencent ad plugin's HTTP request.
 */
public interface Request {

    enum Method {
        GET, POST
    }

    void addHeader(String name, String value);

    String getUrl();

    Method getMethod();

    Map<String, String> getHeaders();

    byte[] getBody();
}
