package com.tencent.smtt.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

import f.o.b.b.r;
import f.o.b.b.v;

/**
 * Stand-in for the X5 WebView (com.tencent.smtt.sdk.WebView) over android.webkit: a frame holding
 * a system WebView that loads the pages (y: a URL, z: a URL with extra headers) and hands its
 * navigation, page-finished and error events to the client (f.o.b.b.v) with this view.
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

    public void setWebChromeClient(r client) {
        view.setWebChromeClient(client);
    }

    public void setWebViewClient(v client) {
        view.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView w, String url) {
                return client.t(WebView.this, url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView w, String url) {
                client.e(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView w, int errorCode, String description, String failingUrl) {
                client.h(WebView.this, errorCode, description, failingUrl);
            }
        });
    }

    /** Loads the URL. */
    public void y(String url) {
        view.loadUrl(url);
    }

    /** Loads the URL with extra request headers. */
    public void z(String url, Map<String, String> headers) {
        view.loadUrl(url, headers);
    }
}
