package com.facebook.ads.o.s;

/**
 * Stand-in for the ad SDK's internal ad error (named as a type only).
 */
public class c_2 {
}
