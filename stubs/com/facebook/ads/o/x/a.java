package com.facebook.ads.o.x;

/**
 * Stand-in for the ad SDK's ad settings (handed on as a type only).
 */
public class a {
}
