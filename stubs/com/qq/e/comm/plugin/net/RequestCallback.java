package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;

/**
 * Stand-in for the Tencent ad plugin's request callback.
 */
public interface RequestCallback {

    void onResponse(Request request, Response response);

    void onError(Exception e);
}
