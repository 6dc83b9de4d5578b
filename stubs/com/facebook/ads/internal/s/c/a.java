package com.facebook.ads.internal.s.c;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the ad SDK's ad WebView: a WebView that tells (c) whether it was destroyed.
 */
public class a extends WebView {
    private boolean destroyed;

    public a(Context context) {
        super(context);
    }

    public boolean c() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }
}
