package com.tencent.smtt.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Stand-in for the X5 WebView (com.tencent.smtt.sdk.WebView) over android.webkit: a frame holding
 * a system WebView that loads the pages (a URL, or a URL with extra headers) and hands its
 * navigation, page-finished and error events to the WebViewClient with this view.
 */
public class WebView extends FrameLayout {
    private final android.webkit.WebView view;

    public WebView(Context context) {
        super(context);
        view = new android.webkit.WebView(context);
        addView(view);
    }

    public WebSettings getSettings() {
        return new WebSettings(view.getSettings());
    }

    public void setWebChromeClient(WebChromeClient client) {
        view.setWebChromeClient(client);
    }

    public void setWebViewClient(WebViewClient client) {
        view.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView w, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView w, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView w, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }
        });
    }

    /** Loads the URL. */
    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    /** Loads the URL with extra request headers. */
    public void loadUrl(String url, Map<String, String> headers) {
        view.loadUrl(url, headers);
    }
}
