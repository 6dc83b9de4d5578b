package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the Pangle ad SDK's entry point: init succeeds when the configuration names a media
 * id and fails without one; no ad server is reached.
 */
public class TTAdSdk {
    /** The media id of the last successful init; null until then. */
    static String appId;
    private static final TTAdManager manager = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (TextUtils.isEmpty(config.appId)) {
            callback.fail(4000, "appId 为空");
            return;
        }
        appId = config.appId;
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
