package examples;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import app.ads.webview.AdWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/**
 * Plays the ad SDK's part for the AdWebView interface: an AdWebView over a WebView (the View and
 * WebView methods it mirrors go to the view, getWebView and getView give the view itself), driven
 * through the interface alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWebViewExample {

    @Test
    public void throughTheInterface() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        // getWebView and getView return the WebView itself. Every other call is looked up on
        // WebView by name and parameter types and invoked there, so an interface method WebView
        // lacks would fail.
        AdWebView ad = (AdWebView) Proxy.newProxyInstance(AdWebView.class.getClassLoader(), new Class<?>[]{AdWebView.class},
                (proxy, method, args) -> method.getName().equals("getWebView") || method.getName().equals("getView")
                        ? webView : WebView.class.getMethod(method.getName(), method.getParameterTypes()).invoke(webView, args));
        ad.loadUrl("https://ads.example/ad.html");
        ad.setBackgroundColor(0xff000000);
        // getContext goes through to the WebView, so this prints the test application's package.
        System.out.println("loaded " + shadowOf(ad.getWebView()).getLastLoadedUrl() + " in " + ad.getView().getClass().getSimpleName()
                + " of " + ad.getContext().getPackageName());
    }
}
