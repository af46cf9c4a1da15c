package com.xiaomi.ad.mediation.rewardvideoad;

/** Stand-in for the Xiaomi ad mediation SDK's granted reward (see PlaceholderAd). */
public class MMAdReward {
}
