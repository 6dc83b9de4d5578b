package com.facebook.ads.o.h;

/**
 * Stand-in for the ad SDK's cache callback: a() all assets cached, b() one could not be.
 */
public interface a {
    void a();

    void b();
}
