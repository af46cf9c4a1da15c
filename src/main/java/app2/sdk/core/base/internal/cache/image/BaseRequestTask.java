/*
 * Cache store contract that maps image URLs to keys, targets and cached paths.
 */
package app2.sdk.core.base.internal.cache.image;

public interface BaseRequestTask {

    String getKey(String url);

    boolean markResult(String imgUrl, boolean result);

    String getUrl(String imgUrl);


    String getCachedPath(String imgUrl);



}
