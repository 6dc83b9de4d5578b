package com.facebook.ads.o.n;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the ad SDK's error report builder: the throwable's stack trace and any extra values.
 */
public class a {
    public static String b(Throwable throwable, Map<String, String> extra) {
        return Log.getStackTraceString(throwable) + (extra == null ? "" : extra);
    }
}
