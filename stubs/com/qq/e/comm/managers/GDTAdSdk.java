package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the GDT ad SDK's entry point: init keeps the media id; the splash loads fail until
 * one is set. No ad server is reached.
 */
public class GDTAdSdk {
    private static String appId;

    public static void init(Context context, String appId) {
        if (!TextUtils.isEmpty(appId)) {
            GDTAdSdk.appId = appId;
        }
    }

    public static boolean isInitialized() {
        return appId != null;
    }
}
