/*
 * Abstract in-stream adapter base that reports INSTREAM as its type and implements a generic
 * interface typed by Bundle; subclasses supply the load method, which takes a listener, payload,
 * tracking listener and cache flags.
 */
package com.facebook.ads.o.c;

import android.content.Context;
import android.os.Bundle;

import java.util.EnumSet;
import java.util.Map;

public abstract class s implements a, com.facebook.ads.o.v.a.r<Bundle> {
    @Override
    public com.facebook.ads.o.s.b e() {
        return com.facebook.ads.o.s.b.INSTREAM;
    }

    public abstract void b(final Context context,
                           final com.facebook.ads.n.a adListener,
                           final Map<String, Object> payload,
                           final com.facebook.ads.o.q.c_2 trackingListener,
                           final EnumSet<com.facebook.ads.f_2> cacheFlags);
}
