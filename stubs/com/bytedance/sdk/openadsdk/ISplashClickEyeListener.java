package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's click-eye hook: TTSplashAd calls it when its splash has played
 * to the end, so the app may shrink the splash view into a small window.
 */
public interface ISplashClickEyeListener {
    void onSplashClickEyeAnimationStart();
}
