package com.facebook.ads.o.v.a;

/**
 * Stand-in for the ad SDK's typed adapter marker (named as a type only).
 */
public interface r<T> {
}
