package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Pangle ad SDK's ad loader: it answers on the main looper, with a placeholder ad
 * for the slot id asked for, or with an error when the SDK has not started, the slot id is
 * missing, or a test has set noFill.
 */
public class TTAdNative {
    /** Set only by a test's own call: every load then fails as if no ad were filled. */
    public static boolean noFill;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    /**
     * The timeout is ignored and onTimeout never fires here; the real SDK calls onTimeout when
     * loading runs past the timeout.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        handler.post(() -> {
            int code = errorCode(slot);
            if (code != 0) {
                listener.onError(code, errorMessage(code));
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context, slot.getCodeId()));
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        handler.post(() -> {
            int code = errorCode(slot);
            if (code != 0) {
                listener.onError(code, errorMessage(code));
            } else {
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot.getCodeId());
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    private static int errorCode(AdSlot slot) {
        if (TTAdSdk.appId == null) {
            return 4000;
        }
        if (TextUtils.isEmpty(slot.getCodeId()) || slot.getCodeId().equals("null")) {
            return 40006;
        }
        return noFill ? 20001 : 0;
    }

    private static String errorMessage(int code) {
        return code == 4000 ? "SDK 未初始化" : code == 40006 ? "广告位 id 无效" : "没有广告";
    }
}
