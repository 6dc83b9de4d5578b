package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for the X5 SDK's QbSdk: initX5Environment prepares the engine; the engine here is
 * android.webkit's, which needs no preparing, so nothing is loaded.
 */
public class QbSdk {
    /**
     * The callback is never called in this stub, unlike the X5 SDK, which reports when its init
     * finishes.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }
}
