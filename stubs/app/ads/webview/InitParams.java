package app.ads.webview;

/**
 * Stand-in for the ad SDK's ad WebView start parameters (named as a type only).
 */
public class InitParams {
}
