package com.xiaomi.ad.mediation.interstitialad;

/** Stand-in for the Xiaomi ad mediation SDK's older interstitial (see PlaceholderAd); the app only releases it. */
public class MMInterstitialAd {
    public void onDestroy() {
    }
}
