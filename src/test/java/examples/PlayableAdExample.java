/*
 * Loads three JSON payloads into a new p, one by one: an image file that exists, an image path
 * that does not, and a "playable" whose url and asset point to a local page. Each load wraps its
 * data in a map with placement id, request time and a d_2, and passes a proxy x listener that
 * prints every call. It then reads p's fields f and h. Robolectric's WebView loads nothing, so the
 * page-finished callback is fired by hand before onDestroy.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.facebook.ads.o.c.p;
import com.facebook.ads.o.c.x;
import com.facebook.ads.o.l.d_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays the ad SDK's part for the rewarded adapter p: hands it payloads and prints what it
 * reports: ready with a cached image, an error when an asset cannot be cached, and a playable
 * whose page (the WebView here) finishes loading.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayableAdExample {
    /**
     * One application context serves both the cache paths and every p.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadAds() throws Exception {
        File image = new File(context.getCacheDir(), "ad.png");
        File page = new File(context.getCacheDir(), "playable.html");
        // Empty files are enough for the paths to exist; a false return, when the file is already
        // there, is ignored.
        image.createNewFile();
        page.createNewFile();

        p ad = load("image ad", "{\"image\":\"" + image + "\"}");
        // Reads the image URL through f after the load has run.
        System.out.println("  image URL now " + ad.f.l().a());
        load("missing image", "{\"image\":\"/nowhere/ad.png\"}");
        ad = load("playable", "{\"playable\":{\"url\":\"file://" + page + "\",\"asset\":\"" + page + "\"}}");
        WebView webView = ad.h;
        System.out.println("  WebView loading " + shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        ad.onDestroy();
    }

    private p load(String name, String data) throws Exception {
        System.out.println(name + ":");
        // The handler prints each call and returns null for all of them.
        x listener = (x) Proxy.newProxyInstance(x.class.getClassLoader(), new Class<?>[]{x.class},
                (proxy, method, args) -> {
                    // A call with more than one argument is printed as an error with its second
                    // argument, any other as ready.
                    System.out.println("  listener." + method.getName() + (args.length > 1 ? ": error " + args[1] : ": ready"));
                    return null;
                });
        Map<String, Object> payload = new HashMap<>();
        payload.put("placementId", "123_456");
        payload.put("requestTime", System.currentTimeMillis());
        // d_2 is built with 1 and stored under "definition" as is.
        payload.put("definition", new d_2(1));
        payload.put("data", new JSONObject(data));
        p ad = new p();
        // The listener is how each load reports back; nothing is returned to wait on.
        ad.a(context, listener, payload, true);
        return ad;
    }
}
