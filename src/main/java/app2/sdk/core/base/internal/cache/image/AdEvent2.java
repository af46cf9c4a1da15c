/*
 * Callback for reporting whether an image download completed or failed.
 */
package app2.sdk.core.base.internal.cache.image;

public interface AdEvent2 {

     void onComplete(String url, boolean isSuccess);


    void onDownloadFailed(String url, int code);


}
