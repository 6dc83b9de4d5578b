package app.ads.webview;

/**
 * Stand-in for the ad SDK's WebChromeClient of the ad WebView (named as a type only).
 */
public class AdChromeClient extends android.webkit.WebChromeClient {
}
