/*
 * Wraps a request outcome as data, as an Error, or as both, built through the static failure,
 * success and partial factories. Both fields are final, so a result never changes after it is
 * created.
 */
package app2.Placeholder.Placeholder.Placeholder.Placeholder.server.http;

import com.miui.zeus.mimo.sdk.server.http.Error;

public class AdEvent2<T> {

    public final T data;
    public final Error error;

    public AdEvent2(T data) {
        this.data = data;
        this.error = null;
    }

    public AdEvent2(Error error) {
        this.data = null;
        this.error = error;
    }

    public AdEvent2(T data, Error error2) {
        this.data = data;
        this.error = error2;
    }

    public static <T> AdEvent2<T> failure(Error error) {
        return new AdEvent2<>(error);
    }

    public static <T> AdEvent2<T> success(T data) {
        return new AdEvent2<>(data);
    }

    public static <T> AdEvent2<T> partial(T data, Error error2) {
        return new AdEvent2<>(data, error2);
    }

    public T getData() {
        return this.data;
    }

    /**
     * True only with non-null data and no error, so a partial result carrying both counts as
     * unsuccessful, as does a success built with null data.
     */
    public boolean isSuccess() {
        return this.data != null && this.error == null;
    }

    public Error getError() {
        return this.error;
    }
}
