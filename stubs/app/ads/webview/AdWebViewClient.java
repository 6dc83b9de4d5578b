package app.ads.webview;

/**
 * Stand-in for the ad SDK's WebViewClient of the ad WebView (named as a type only).
 */
public class AdWebViewClient extends android.webkit.WebViewClient {
}
