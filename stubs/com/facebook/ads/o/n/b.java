package com.facebook.ads.o.n;

import android.util.Log;

/**
 * Stand-in for the ad SDK's error reporter: with no server to send to, it logs the report.
 */
public class b {
    public static void b(String report) {
        Log.e("AdErrors", report);
    }
}
