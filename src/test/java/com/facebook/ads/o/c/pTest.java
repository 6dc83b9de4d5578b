/*
 * Loads p through a(context, listener, payload, precache) with a map holding a placement id, a
 * request time, a d_2 and a JSON data object. Every call on the x listener proxy is recorded as an
 * event string. The tests check which listener calls follow for a cached image, a missing image or
 * empty data under each precache flag. They also check that the playable's WebView client fails
 * only on a main-frame error.
 */
package com.facebook.ads.o.c;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;


import com.facebook.ads.o.l.d_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rewarded adapter p loading from a payload as its ad SDK hands it one. */
@RunWith(RobolectricTestRunner.class)
public class pTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by all loads in one test, so events from successive loads add up in order.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void readyWithTheCachedImage() throws Exception {
        File image = new File(context.getCacheDir(), "ad.png");
        image.createNewFile();
        p ad = load("{\"image\":\"" + image + "\"}", true);
        assertEquals("[d]", events.toString());
        assertEquals("file://" + image, ad.f.l().a());
    }

    @Test
    public void errorsAsThePrecacheModeSays() throws Exception {
        load("{\"image\":\"/missing.png\"}", true);
        load("{}", true);
        p ad = load("{\"image\":\"/missing.png\"}", false);
        // Traced in order: a missing image with precache gives f 2002, empty data with precache
        // gives f 2003, and a missing image without precache gives d.
        assertEquals("[f 2002 缓存广告素材失败, f 2003 广告错误 2003, d]", events.toString());
        assertEquals("/missing.png", ad.f.l().a());
    }

    @Test
    public void playableFailsOnlyWithItsOwnPage() throws Exception {
        File page = new File(context.getCacheDir(), "playable.html");
        page.createNewFile();
        p ad = load("{\"playable\":{\"url\":\"file://" + page + "\",\"asset\":\"" + page + "\"}}", true);
        WebViewClient client = shadowOf(ad.h).getWebViewClient();
        // An error on a frame that is not the main frame records nothing; only the main-frame
        // error adds f 2002.
        client.onReceivedError(ad.h, request(false), null);
        assertEquals("[]", events.toString());
        client.onReceivedError(ad.h, request(true), null);
        assertEquals("[f 2002 缓存广告素材失败]", events.toString());
    }

    private static WebResourceRequest request(boolean mainFrame) {
        // Every method of the proxy returns mainFrame, so the request answers isForMainFrame with
        // it.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }

    private p load(String data, boolean precache) throws Exception {
        x listener = (x) Proxy.newProxyInstance(x.class.getClassLoader(), new Class<?>[]{x.class},
                (proxy, method, args) -> {
                    // The event is the method name, plus its second argument when there is more
                    // than one, e.g. "f 2002 缓存广告素材失败".
                    events.add(method.getName() + (args.length > 1 ? " " + args[1] : ""));
                    return null;
                });
        Map<String, Object> payload = new HashMap<>();
        payload.put("placementId", "123_456");
        payload.put("requestTime", 1L);
        payload.put("definition", new d_2(1));
        payload.put("data", new JSONObject(data));
        p ad = new p();
        // The precache flag is passed last and chooses between the error and the success paths
        // traced above.
        ad.a(context, listener, payload, precache);
        return ad;
    }
}
