/*
 * Receives the result of an ad load: onLoaded gets a list of BaseAdInfo, and onFailed gets an
 * AdError.
 */
package app2.Placeholder.Placeholder.Placeholder.Placeholder.callbacks;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

public interface AdLoadCallback {
    void onLoaded(List<BaseAdInfo> adInfos);

    void onFailed(app2.ads.sdk.internal.core.common.model.AdError error);
}
