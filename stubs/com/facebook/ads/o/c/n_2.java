package com.facebook.ads.o.c;

/**
 * Stand-in for the ad SDK's ad that u's callbacks name (a type only).
 */
public interface n_2 {
}
