package app.ads.webview;

/**
 * Stand-in for the ad SDK's marker of its components.
 */
public @interface AdsComponent {
}
