/*
 * Carries an integer code, a message and a throwable cause, stored unchanged by the constructor in
 * public mutable fields that the getters return directly.
 */
package app.ConfigLoader.sdk.core.data.model;

public class BannerAdController {

    public int code;
    public String message;
    public Throwable cause;

    public BannerAdController(int code, final String message, final Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }
}
