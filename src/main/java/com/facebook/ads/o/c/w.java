/*
 * Abstract rewarded-video adapter base: the type is fixed as REWARDED_VIDEO, and subclasses
 * implement loading from a context, listener, payload map and precache flag.
 */
package com.facebook.ads.o.c;

import android.content.Context;

import java.util.Map;

public abstract class w implements a {
    @Override
    public com.facebook.ads.o.s.b e() {
        return com.facebook.ads.o.s.b.REWARDED_VIDEO;
    }

    public abstract void a(final Context context,
                           final x adListener,
                           final Map<String, Object> payload,
                           final boolean isPrecacheEnabled);
}
