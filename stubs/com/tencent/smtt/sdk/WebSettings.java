package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 WebView's settings over android.webkit.WebSettings.
 */
public class WebSettings {
    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    /** File access. */
    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    /** Fit the page to the view when it opens. */
    public void setLoadWithOverviewMode(boolean overview) {
        settings.setLoadWithOverviewMode(overview);
    }

    /** Zoom. */
    public void setSupportZoom(boolean zoom) {
        settings.setSupportZoom(zoom);
    }

    /** DOM storage. */
    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    /** Windows opened by scripts. */
    public void setJavaScriptCanOpenWindowsAutomatically(boolean allow) {
        settings.setJavaScriptCanOpenWindowsAutomatically(allow);
    }

    /** The page's viewport. */
    public void setUseWideViewPort(boolean wide) {
        settings.setUseWideViewPort(wide);
    }

    /** Mixed content (0: always allowed). */
    public void setMixedContentMode(int mode) {
        settings.setMixedContentMode(mode);
    }

    /** JavaScript. */
    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }
}
