package com.facebook.ads;

/**
 * Stand-in for the ad SDK's media cache flags (named as a type only).
 */
public enum f_2 {
}
