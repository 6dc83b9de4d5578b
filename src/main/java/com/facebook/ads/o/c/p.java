/*
 * Loads a rewarded ad from a JSON payload and reports the result to an x listener. a() parses the
 * ad data, re-registers a local broadcast receiver, then takes one of two paths: it pre-caches the
 * playable page through c(), or it first caches images through i(), which moves on to c() when
 * playable data exists. On the playable path a cache manager fetches the assets, then the page
 * loads into a WebView that c() creates. The WebView client c_2 or the cache callback b then
 * reports ready or failure. The ready flag is shared between the adapter and c_2, and onDestroy
 * unregisters the receiver and destroys the WebView.
 */
package com.facebook.ads.o.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.ads.o.c.d.j_2;
import com.facebook.ads.o.c.d.k_2;
import com.facebook.ads.o.l.d_2;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class p extends w {
    /**
     * Log tag for this adapter.
     */
    public static final String i = p.class.getSimpleName();

    // WebView error codes after which the ad is still reported as ready
    public static final int[] j = {
            WebViewClient.ERROR_UNKNOWN,
            WebViewClient.ERROR_CONNECT,
            WebViewClient.ERROR_IO,
            WebViewClient.ERROR_TIMEOUT,
    };

    public x d;
    public String e;

    /**
     * Random id, fixed for the adapter's lifetime, handed to each receiver built in a().
     */
    public final String instanceId;
    /**
     * Shared with the c_2 client; cleared at the start of each a() and set once a caching path
     * completes or the page settles.
     */
    public final AtomicBoolean ready;

    public Context c;
    /**
     * Created only on the playable path in c(); it stays null otherwise, which onDestroy checks.
     */
    public WebView h;
    /**
     * Local broadcast receiver, replaced on each a() call after the previous one is unregistered.
     */
    public com.facebook.ads.internal.adapters.v g;
    public k_2 f;

    public p() {
        this.instanceId = UUID.randomUUID().toString();
        this.ready = new AtomicBoolean();
    }

    @Override
    public void a(final Context context,
                  final x listener,
                  Map<String, Object> payload,
                  final boolean precache) {
        this.c = context;
        this.d = listener;

        // Reset so an adapter that is loaded again does not look ready from an earlier load.
        this.ready.set(false);
        this.e = (String) payload.get("placementId");
        final long requestTime = (long) payload.get("requestTime");
        final int adType = ((d_2) payload.get("definition")).l();
        final String bidder = (this.e != null)
                ? this.e.split("_")[0] : null;
        // Parsed once per load; every later path reads the ad data from f.
        this.f = k_2.b((JSONObject) payload.get("data"));
        this.f.d(adType);

        // Nothing to show: there is no image URL and no playable data usable with precaching, so
        // the ad fails with code 2003 before any receiver or cache work.
        if (TextUtils.isEmpty(this.f.l().a()) && !this.m()) {
            this.d.f(this, com.facebook.ads.b.d(2003));
            return;
        }

        // The receiver must exist before n() registers it, and before any cache callback can
        // report ready. A receiver of an earlier load is unregistered first.
        this.o();
        this.g = new com.facebook.ads.internal.adapters.v(this.instanceId, this, this.d);
        this.n();

        // m() true sends the load straight to c(); otherwise images are cached first, and i() may
        // still reach c() afterwards.
        if (this.m()) {
            this.c(context, precache);
        } else {
            this.i(context, precache);
        }
    }

    public final void c(final Context context,
                        final boolean precache) {
        // When this helper returns true, the ad is reported ready at once, without a WebView or
        // any caching.
        if (com.facebook.ads.o.p.a.u(context)) {
            Log.d(i, "Playable Ads pre-caching is disabled.");
            this.ready.set(true);
            this.d.d(this);
            return;
        }

        this.h = new WebView(context);
        // Cache-first mode: cached content is used regardless of expiry, and the network only when
        // none exists.
        this.h.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // With precache true, any page error or the timeout fails the ad; otherwise tolerated
        // errors still report ready.
        this.h.setWebViewClient(
                new c_2(this, this.d, this.ready, precache));

        final j_2 playableAdData = this.f.l().j();

        final com.facebook.ads.o.h.b cacheManager = new com.facebook.ads.o.h.b(context);
        cacheManager.e(this.f.a().b(), -1, -1);
        cacheManager.e(playableAdData.b(), -1, -1);
        // The page loads only after the cache pass ends; b decides whether a failed pass still
        // loads it.
        cacheManager.c(new b(
                this.h, this, this.d, playableAdData, precache));
    }

    public final boolean g(final boolean precache) {
        final j_2 playableAdData = this.f.l().j();

        // Example: with data present and g() true, this returns false for precache=true but true
        // for precache=false, so a() routes to i() and i() then chains into c().
        return playableAdData != null && !(precache && playableAdData.g());
    }

    public final void i(final Context context,
                        final boolean precache) {
        final com.facebook.ads.o.h.b imageCacheManager = new com.facebook.ads.o.h.b(context);

        // Queues the image URL, a sized URL with dimensions from the ad data, the f.a().b() URL
        // and every card URL.
        imageCacheManager.d(this.f.l().a());
        imageCacheManager.e(this.f.l().g(),
                this.f.l().i(),
                this.f.l().h());
        imageCacheManager.e(this.f.a().b(), -1, -1);

        for (final String cardUrl : this.f.m().d()) {
            imageCacheManager.e(cardUrl, -1, -1);
        }

        imageCacheManager.c(new com.facebook.ads.o.h.a() {
            @Override
            public void a() {
                b(true);
            }

            @Override
            public void b() {
                // A failed image pass fails the ad only when precaching; otherwise loading
                // continues with the unmapped URL.
                if (precache) {
                    p.this.d.f(p.this, com.facebook.ads.b.d);
                } else {
                    b(false);
                }
            }

            public final void b(final boolean success) {
                // Set before a possible hand-off to c(), which reports ready or failure later.
                p.this.ready.set(true);

                final String imageUrl = p.this.f.l().a();
                String correctedImageUrl = imageUrl;

                if (success) {
                    // Only a successful pass swaps in the URL mapped by h(); later readers of f
                    // see that value.
                    correctedImageUrl = imageCacheManager.h(imageUrl);
                }

                p.this.f.g(correctedImageUrl);

                // Playable data is present, so the playable path reports the final result itself
                // and d() is not called here.
                if (p.this.g(false)) {
                    p.this.c(p.this.c, precache);
                    return;
                }

                p.this.d.d(p.this);
            }
        });
    }

    public final boolean m() {
        return this.g(true);
    }

    public final void n() {
        // Uses the filter that the receiver supplies; g must already be built, as a() ensures.
        LocalBroadcastManager
                .getInstance(this.c)
                .registerReceiver(this.g, this.g.a());
    }

    public final void o() {
        // On the first load there is no receiver to unregister.
        if (this.g == null) {
            return;
        }

        try {
            LocalBroadcastManager
                    .getInstance(this.c)
                    .unregisterReceiver(this.g);
        } catch (final Exception exception) {
            // Failure to unregister is ignored.
        }
    }

    @Override
    public void onDestroy() {
        this.o();
        if (this.h != null) {
            this.h.destroy();
        }
    }

    /**
     * WebView client that turns page completion, main-frame errors and a 10-second timeout into
     * ready or failed reports. Weak references keep the adapter and listener collectable.
     */
    public static class c_2 extends WebViewClient {
        public final AtomicBoolean d;
        /**
         * When true, every failure path reports an error instead of ready.
         */
        public final boolean e;

        public final WeakReference<p> adapter;
        public final WeakReference<x> c;

        // Set once the page finished or failed; checked by the load timeout
        public boolean a = false;

        public c_2(final p playableAdapter,
                   final x listener,
                   final AtomicBoolean cacheReady,
                   final boolean failOnError) {
            this.adapter = new WeakReference<>(playableAdapter);
            this.c = new WeakReference<>(listener);
            this.d = cacheReady;
            this.e = failOnError;
        }

        /**
         * Sets the shared flag even after the adapter or listener is collected, but notifies only
         * while both are alive.
         */
        public final void a() {
            this.d.set(true);
            if (this.c.get() == null || this.adapter.get() == null) {
                return;
            }

            this.c.get().d(this.adapter.get());
        }

        public final boolean d(final WebResourceError error) {
            // getErrorCode exists only from API 23; below that, or with the null error the timeout
            // passes, the error counts as tolerable.
            if (error == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            }

            for (final int errorCode : p.j) {
                if (error.getErrorCode() == errorCode) {
                    return true;
                }
            }

            return false;
        }

        public final void b(final WebResourceError error) {
            if (this.c.get() == null || this.adapter.get() == null) {
                return;
            }

            // Example: precache false with ERROR_TIMEOUT reports ready, precache false with
            // ERROR_HOST_LOOKUP reports failure, and precache true always reports failure.
            if (this.e || !this.d(error)) {
                this.c.get().f(this.adapter.get(), com.facebook.ads.b.d);
            } else {
                this.a();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            this.a = true;
            this.a();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // This Handler runs on the calling thread's looper; if neither finish nor a main-frame
            // error has come after 10000 ms, b(null) runs, which fails only when e is true.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!c_2.this.a) {
                        c_2.this.b(null);
                    }
                }
            }, 10000);
        }

        @Override
        public void onReceivedError(WebView view,
                                    WebResourceRequest request,
                                    WebResourceError error) {
            // Only the page itself failing fails the ad; a sub-resource's error is left alone.
            if (!request.isForMainFrame()) {
                return;
            }
            this.a = true;
            this.b(error);
        }
    }

    /**
     * Cache-manager callback for the playable path: on success, or on failure without precaching,
     * it loads the playable URL, and c_2 then reports the result.
     */
    public static class b implements com.facebook.ads.o.h.a {
        public final WeakReference<WebView> a;
        public final WeakReference<p> adapter;
        public final WeakReference<x> c;
        public final j_2 e;
        public final boolean d;

        public b(final WebView webView,
                 final p playableAdapter,
                 final x listener,
                 final j_2 adData,
                 final boolean failOnError) {
            this.a = new WeakReference<>(webView);
            this.adapter = new WeakReference<>(playableAdapter);
            this.c = new WeakReference<>(listener);
            this.e = adData;
            this.d = failOnError;
        }

        @Override
        public void a() {
            // If the WebView has been collected, nothing loads and this callback reports no
            // result.
            if (this.a.get() == null) {
                return;
            }

            this.a.get().loadUrl(this.e.a());
        }

        @Override
        public void b() {
            if (this.c.get() == null || this.adapter.get() == null) {
                return;
            }

            // In precache mode a failed cache pass becomes an ad failure.
            if (this.d) {
                this.c.get().f(this.adapter.get(), com.facebook.ads.b.d);
                return;
            }

            this.a();
        }
    }
}
