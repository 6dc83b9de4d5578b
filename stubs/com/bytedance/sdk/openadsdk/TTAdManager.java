package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ad SDK's manager: it makes the ad loaders; the stand-in's ads need no
 * permission, so it asks for none.
 */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * Does nothing here; the real SDK requests permissions.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
