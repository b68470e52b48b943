// Stand-in for the ad SDK: only the members this app calls.
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_SPLASH, AD_INTERSTITIAL, AD_BANNER, AD_REWARDED_VIDEO
}
