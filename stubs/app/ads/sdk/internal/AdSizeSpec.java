package app.ads.sdk.internal;

/**
 * Stand-in for the ad SDK's ad size (named as a type only).
 */
public class AdSizeSpec {
}
