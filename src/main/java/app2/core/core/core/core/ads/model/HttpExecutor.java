package app2.core.core.core.core.ads.model;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

public interface HttpExecutor {

    HttpResponse execute(HttpRequest httpRequest);

}
