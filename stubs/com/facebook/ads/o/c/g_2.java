package com.facebook.ads.o.c;

/**
 * Stand-in for the ad SDK's adapter listener (named as a type only).
 */
public interface g_2 {
}
