package app.ads.webview;

/**
 * Stand-in for the ad SDK's ad overlay listener (named as a type only).
 */
public interface AdOverlayListener {
}
