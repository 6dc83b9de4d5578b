package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK's splash ad: no real ad. fetchAndShowIn answers on the main looper:
 * onNoAD when the SDK has not started, the slot id is missing, or a test has set noFill; else it
 * puts a placeholder (the word 广告 with the slot id, a 跳过 control) into the container, reports
 * loaded, present and exposure, ticks each second for 5 s and then dismisses; 跳过 dismisses at
 * once, a tap on the word is a click.
 */
public class SplashAD {
    /** Set only by a test's own call: every fetch then fails as if no ad were filled. */
    public static boolean noFill;
    private static final int SHOW_MILLIS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private boolean showing;

    /**
     * fetchDelay is ignored in this stub; in the GDT SDK it bounds how long the fetch may take.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        handler.post(() -> {
            if (!GDTAdSdk.isInitialized()) {
                listener.onNoAD(new AdError(2003, "SDK 未初始化"));
            } else if (TextUtils.isEmpty(posId) || posId.equals("null")) {
                listener.onNoAD(new AdError(4005, "广告位 id 无效"));
            } else if (noFill) {
                listener.onNoAD(new AdError(5004, "没有广告"));
            } else {
                show(container);
            }
        });
    }

    private void show(ViewGroup container) {
        FrameLayout view = new FrameLayout(activity);
        TextView word = new TextView(activity);
        word.setText("广告 " + posId);
        word.setGravity(Gravity.CENTER);
        word.setOnClickListener(v -> listener.onADClicked());
        view.addView(word, new FrameLayout.LayoutParams(-1, -1));
        TextView skip = new TextView(activity);
        skip.setText("跳过");
        skip.setOnClickListener(v -> dismiss());
        view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        showing = true;
        listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
        listener.onADPresent();
        listener.onADExposure();
        tick(SHOW_MILLIS);
    }

    private void tick(long left) {
        if (left <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(left);
        handler.postDelayed(() -> tick(left - 1000), 1000);
    }

    private void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        handler.removeCallbacksAndMessages(null);
        listener.onADDismissed();
    }
}
