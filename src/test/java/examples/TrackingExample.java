/*
 * Runs under Robolectric with a real activity as context, and hands one c_2 to both r and v so
 * that its sent list can be printed once both have run. The first half makes the stub ad WebView
 * the activity's content, calls r's d, b and f, then prints the WebView's last loaded URL. The
 * second half fills a w's touches map before building v, then calls v's c and b.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.ads.o.c.d.k_2;
import com.facebook.ads.o.c.q;
import com.facebook.ads.o.c.r;
import com.facebook.ads.o.c.v;
import com.facebook.ads.o.q.c_2;
import com.facebook.ads.o.v.a.w;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the ad SDK's part for the tracking adapters: r sends a web ad's tracking and activates it
 * in its WebView; v sends a native ad's tracking with the touch data. Prints what was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingExample {

    @Test
    public void track() throws Exception {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        c_2 dispatcher = new c_2();
        com.facebook.ads.internal.s.c.a webView = new com.facebook.ads.internal.s.c.a(context);
        context.setContentView(webView);

        r web = new r(context, dispatcher, webView, new com.facebook.ads.o.x.a(), null);
        web.d(new q("https://ads.example/track?id=1", "activate();"));
        web.b(params("impression"));
        web.f();
        // Drains the main looper first, so any work posted there has reached the WebView before
        // its last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("r activated the WebView with " + shadowOf(webView).getLastLoadedUrl());

        w touches = new w();
        touches.touches.put("x", "120");
        v nativeAd = new v(context, dispatcher, new com.facebook.ads.o.x.a(), touches, null);
        nativeAd.c(k_2.b(new JSONObject("{\"tracking\":\"https://ads.example/track?id=2\"}")));
        nativeAd.b(params("click"));
        for (String sent : dispatcher.sent) {
            System.out.println("dispatcher got: " + sent);
        }
    }

    /**
     * Each call builds a fresh map, so params("click") gives {event=click}.
     */
    private static Map<String, String> params(String event) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        return params;
    }
}
