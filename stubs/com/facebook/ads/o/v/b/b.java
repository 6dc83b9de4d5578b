package com.facebook.ads.o.v.b;

/**
 * Stand-in for the ad SDK's icon names.
 */
public enum b {
    CHECKMARK, HIDE_AD, INTERSTITIAL_AD_CHOICES, INTERSTITIAL_CLOSE, REPORT_AD, SETTINGS
}
