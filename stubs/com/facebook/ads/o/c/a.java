package com.facebook.ads.o.c;

/**
 * Stand-in for the ad SDK's ad adapter: its ad type, and onDestroy to release it.
 */
public interface a {
    com.facebook.ads.o.s.b e();

    void onDestroy();
}
