package app.ads.sdk.internal.client;

/**
 * Stand-in for the ad SDK's ad event listener (named as a type only).
 */
public interface AdEventListener {
}
