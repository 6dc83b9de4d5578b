package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Pangle ad SDK's splash ad: no real ad, a placeholder view (the word 广告 with
 * the slot id, and a 跳过 control). Once the app sets its interaction listener the ad is shown and
 * counts 5 s on the main looper, then ends with time-over (after the click-eye hook); 跳过 ends it
 * with skip, a tap on the word is a click.
 */
public class TTSplashAd {
    private static final int SHOW_MILLIS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout view;
    private AdInteractionListener listener;
    private ISplashClickEyeListener clickEyeListener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context, String codeId) {
        view = new FrameLayout(context);
        TextView word = new TextView(context);
        word.setText("广告 " + codeId);
        word.setGravity(Gravity.CENTER);
        word.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        });
        view.addView(word, new FrameLayout.LayoutParams(-1, -1));
        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setOnClickListener(v -> end(false));
        view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
        clickEyeListener = listener;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        handler.post(() -> listener.onAdShow(view, 0));
        handler.postDelayed(() -> end(true), SHOW_MILLIS);
    }

    private void end(boolean timeOver) {
        AdInteractionListener l = listener;
        listener = null;
        handler.removeCallbacksAndMessages(null);
        if (l == null) {
            return;
        }
        if (!timeOver) {
            l.onAdSkip();
            return;
        }
        if (clickEyeListener != null) {
            clickEyeListener.onSplashClickEyeAnimationStart();
        }
        l.onAdTimeOver();
    }
}
