/*
 * Contract for running an HttpRequest and producing a BannerAdController result.
 */
package app2.core.core.core.core.ads.model;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app2.Placeholder.Placeholder.Placeholder.Placeholder.server.http.BannerAdController;

public interface HttpExecutor {

    BannerAdController execute(HttpRequest httpRequest);

}
