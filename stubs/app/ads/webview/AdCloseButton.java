package app.ads.webview;

/**
 * Stand-in for the ad SDK's close button of an ad (named as a type only).
 */
public class AdCloseButton {
}
