package com.facebook.ads.o.c;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the ad SDK's base of the adapters that send an ad's tracking: keeps the context,
 * listener and settings; b(params) sends.
 */
public abstract class f_2 {
    public final Context a;
    public final g_2 c;
    public final com.facebook.ads.o.x.a d;

    public f_2(Context context, g_2 listener, com.facebook.ads.o.x.a settings) {
        this.a = context;
        this.c = listener;
        this.d = settings;
    }

    public abstract void b(Map<String, String> trackingParams);
}
