/*
 * Callback that receives an AdImageInfo paired with an AdRecord.
 */
package app.ads.app.callback;

import app.ads.app.model.AdRecord;

public interface AdEventListener {
    void onEvent(app.ads.app.model.AdImageInfo adImageCallback, AdRecord analyticsEntity);
}
