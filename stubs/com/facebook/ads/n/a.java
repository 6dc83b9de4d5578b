package com.facebook.ads.n;

/**
 * Stand-in for the ad SDK's instream ad listener (named as a type only).
 */
public interface a {
}
