/*
 * Carries a response's status code, message and body stream in public mutable fields that readers
 * access directly.
 */
package app2.Placeholder.Placeholder.Placeholder.Placeholder.server.http;

import java.io.InputStream;

// 服务器响应：状态码、消息和响应体流
public class BannerAdController {

    public int statusCode;
    public String message;
    public InputStream stream;

    public BannerAdController(int statusCode, String message, long contentLength, InputStream stream) {
        this.statusCode = statusCode;
        this.message = message;
        this.stream = stream;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public InputStream getStream() {
        return this.stream;
    }

    /**
     * Only exactly 200 counts as success; for example 204 or 201 return false.
     */
    public boolean isSuccess() {
        return this.statusCode == 200;
    }
}
