package com.facebook.ads.o.s;

/**
 * Stand-in for the ad SDK's ad types.
 */
public enum b {
    INSTREAM, REWARDED_VIDEO
}
