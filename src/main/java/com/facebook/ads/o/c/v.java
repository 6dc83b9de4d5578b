/*
 * Sends a tracking request for stored ad data. After c() stores the data, b() adds a "touch" entry
 * built from the touch-data object and passes the parameters to the tracking sender with the URL
 * from n(). Nothing is sent before c() is called, or while that URL is empty.
 */
package com.facebook.ads.o.c;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.o.c.d.k_2;

import java.util.Map;

public class v extends f_2 {
    public k_2 g;
    public final com.facebook.ads.o.q.c_2 e;
    public final com.facebook.ads.o.v.a.w f;

    public v(final Context context,
             final com.facebook.ads.o.q.c_2 trackingSender,
             final com.facebook.ads.o.x.a adSettings,
             final com.facebook.ads.o.v.a.w touchData,
             final g_2 adListener) {
        super(context, adListener, adSettings);
        this.e = trackingSender;
        this.f = touchData;
    }

    @Override
    public void b(final Map<String, String> trackingParams) {
        if (this.g == null || TextUtils.isEmpty(this.g.n())) {
            return;
        }

        // Writes into the caller's map, so the caller also sees the added entry.
        trackingParams.put("touch", com.facebook.ads.o.v.a.l_2.a(this.f.f()));

        this.e.a(this.g.n(), trackingParams);
    }

    public void c(final k_2 adData) {
        this.g = adData;
    }
}
