package app.ads.webview;

/**
 * Stand-in for the ad SDK's ad size information (named as a type only).
 */
public class AdSizeInfo {
}
