package com.google.android.gms.internal;

/**
 * Stand-in for the ads service's ad request (named as a type only).
 */
public class zzec {
}
