package app.ads.webview;

/**
 * Stand-in for the ad SDK's ad information (named as a type only).
 */
public class AdInfo {
}
