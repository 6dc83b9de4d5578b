package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 WebView's settings (shrunk setters) over android.webkit.WebSettings.
 */
public class WebSettings {
    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    /** File access. */
    public void a(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    /** Fit the page to the view when it opens. */
    public void b(boolean overview) {
        settings.setLoadWithOverviewMode(overview);
    }

    /** Zoom. */
    public void c(boolean zoom) {
        settings.setSupportZoom(zoom);
    }

    /** DOM storage. */
    public void d(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    /** Windows opened by scripts. */
    public void e(boolean allow) {
        settings.setJavaScriptCanOpenWindowsAutomatically(allow);
    }

    /** The page's viewport. */
    public void f(boolean wide) {
        settings.setUseWideViewPort(wide);
    }

    /** Mixed content (0: always allowed). */
    public void g(int mode) {
        settings.setMixedContentMode(mode);
    }

    /** JavaScript. */
    public void h(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }
}
