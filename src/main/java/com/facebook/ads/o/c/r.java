package com.facebook.ads.o.c;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

public class r extends f_2 {
    public static final String i = r.class.getSimpleName();

    public q g;
    public final com.facebook.ads.internal.s.c.a e;
    public final com.facebook.ads.o.q.c_2 f;
    public boolean h;

    public r(final Context context,
             final com.facebook.ads.o.q.c_2 trackingSender,
             final com.facebook.ads.internal.s.c.a handler,
             final com.facebook.ads.o.x.a adSettings,
             final g_2 adListener) {
        super(context, adListener, adSettings);
        this.f = trackingSender;
        this.e = handler;
    }

    @Override
    public void b(final Map<String, String> trackingParams) {
        if (this.g == null || TextUtils.isEmpty(this.g.c())) {
            return;
        }

        this.f.a(this.g.c(), trackingParams);
    }

    public void d(final q adConfig) {
        this.g = adConfig;
    }

    public synchronized void f() {
        if (this.h || this.g == null) {
            return;
        }

        this.h = true;

        if (this.e != null && !TextUtils.isEmpty(this.g.f())) {
            this.e.post(new Runnable() {
                @Override
                public void run() {
                    if (r.this.e.c()) {
                        Log.w(i, "Webview already destroyed, cannot activate");
                        return;
                    }

                    r.this.e.loadUrl(
                            "javascript:" + r.this.g.f());
                }
            });
        }
    }
}
