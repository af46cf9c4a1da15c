package app.ads.core.sdk.result.base.callback;

/** A result handed to a result binder (app.ads.app.result.ResultBinder); a marker. */
public interface ResultData {
}
