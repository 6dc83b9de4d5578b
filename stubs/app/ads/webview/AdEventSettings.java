package app.ads.webview;

/**
 * Stand-in for the ad SDK's event settings of an ad (named as a type only).
 */
public class AdEventSettings {
}
