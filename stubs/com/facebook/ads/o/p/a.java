package com.facebook.ads.o.p;

import android.content.Context;

/**
 * Stand-in for the ad SDK's settings: u tells whether playable ads are not to be pre-cached
 * (preference "playable_precache_disabled" of "fb_ads_settings", off unless set).
 */
public class a {
    public static boolean u(Context context) {
        return context.getSharedPreferences("fb_ads_settings", Context.MODE_PRIVATE)
                .getBoolean("playable_precache_disabled", false);
    }
}
