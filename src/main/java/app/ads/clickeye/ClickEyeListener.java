package app.ads.clickeye;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Hears the click-eye start of one tt splash and opens ClickEyeManager's small window for it, once,
 * while its activity is still up and no later splash has taken the manager's place.
 */
public class ClickEyeListener implements ISplashClickEyeListener {
    public final Activity activity;
    public final TTSplashAd splashAd;
    public boolean shown;

    public ClickEyeListener(Activity activity, TTSplashAd splashAd, ViewGroup container, boolean shown) {
        this.activity = activity;
        this.splashAd = splashAd;
        this.shown = shown;
    }

    @Override
    public void onSplashClickEyeAnimationStart() {
        ClickEyeManager manager = ClickEyeManager.getInstance();
        // A repeated start, a finishing activity, or a newer splash set into the manager since
        // this one all leave the window closed.
        if (shown || activity.isFinishing() || manager.splashAd != splashAd) {
            return;
        }
        shown = true;
        manager.showWindow();
    }
}
