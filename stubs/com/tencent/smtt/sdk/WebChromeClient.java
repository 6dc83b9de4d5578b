package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 WebChromeClient: android.webkit's.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
