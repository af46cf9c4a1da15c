package com.xiaomi.ad.mediation.internal.config;

/** Stand-in for the Xiaomi ad mediation SDK's start callback (see com.xiaomi.ad.mediation.PlaceholderAd). */
public interface IMediationConfigInitListener {
    void onFailed(int code);

    void onSuccess();
}
