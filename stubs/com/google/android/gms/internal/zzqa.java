package com.google.android.gms.internal;

/**
 * Stand-in for the ads service's ad settings (named as a type only).
 */
public class zzqa {
}
