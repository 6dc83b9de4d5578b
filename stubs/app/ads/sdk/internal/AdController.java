package app.ads.sdk.internal;

/**
 * Stand-in for the ad SDK's ad controller (named as a type only).
 */
public interface AdController {
}
