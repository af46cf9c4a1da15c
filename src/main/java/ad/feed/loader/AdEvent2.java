/*
 * Keeps interstitial ads keyed by a tracker's integer id and destroys one on request; init always
 * reports success.
 */
package ad.feed.loader;

import android.util.SparseArray;

import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import ad.sdk.core.tracker.AdTracker;

public class AdEvent2 {
    public SparseArray<MMInterstitialAd> interstitialAds = new SparseArray<>();

    public AdEvent2() {
    }

    public void destroyAd(AdTracker tracker) {
        try {
            int id = tracker.getId();
            MMInterstitialAd ad = this.interstitialAds.get(id);
            // Removing before onDestroy drops the entry even if destroying the ad throws.
            this.interstitialAds.remove(id);
            ad.onDestroy();
        } catch (Exception e) {
            // a missing ad is ignored
        }

    }

    public boolean init(String ... args) {
        return true;
    }
}
