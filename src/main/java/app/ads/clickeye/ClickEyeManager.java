package app.ads.clickeye;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tellevan.snf.mfol.R;

/**
 * Holds the last tt splash for the click-eye: when that splash has played to the end its view
 * shrinks into a small window (a third of the screen, bottom right) over the screen, and then over
 * the screen that follows the splash, until a tap on its close control removes it.
 */
public class ClickEyeManager {
    private static ClickEyeManager instance;

    public TTSplashAd splashAd;
    public View splashView;
    public View decorView;
    public FrameLayout window;

    /**
     * Created on first use without any locking, so calls belong on one thread.
     */
    public static ClickEyeManager getInstance() {
        if (instance == null) {
            instance = new ClickEyeManager();
        }
        return instance;
    }

    /**
     * A later call replaces the held splash, so the ClickEyeListener of the earlier splash then
     * ignores its start.
     */
    public void setSplashInfo(TTSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.decorView = decorView;
    }

    public void showWindow() {
        // Nothing to show without a splash view or a host view group to add to; this also covers a
        // call after closeWindow cleared the fields.
        if (splashView == null || !(decorView instanceof ViewGroup)) {
            return;
        }
        // A view can have only one parent, so the splash view must leave its container before the
        // window can add it.
        if (splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        Context context = decorView.getContext();
        window = new FrameLayout(context);
        window.addView(splashView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText(R.string.click_eye_close);
        close.setOnClickListener(v -> closeWindow());
        window.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        // The window is a third of the display each way, e.g. 1080 x 2340 pixels gives a 360 x 780
        // window.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ((ViewGroup) decorView).addView(window, new FrameLayout.LayoutParams(metrics.widthPixels / 3, metrics.heightPixels / 3, Gravity.BOTTOM | Gravity.END));
    }

    /**
     * The screen that follows the splash takes the window over from the splash's closing screen;
     * later screens leave it where it is.
     */
    public void moveTo(Activity activity) {
        View target = activity.getWindow().getDecorView();
        // Moves only while the window still sits on the splash's screen; once moved, decorView is
        // no longer its parent, so later screens leave it where it is.
        if (window != null && window.getParent() == decorView && target != decorView) {
            ((ViewGroup) decorView).removeView(window);
            ((ViewGroup) target).addView(window, window.getLayoutParams());
        }
    }

    public void closeWindow() {
        if (window != null && window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        // Cleared fields make a later showWindow return early and drop the hold on the splash's
        // views.
        window = null;
        splashAd = null;
        splashView = null;
        decorView = null;
    }
}
