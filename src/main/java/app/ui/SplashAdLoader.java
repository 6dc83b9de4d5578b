package app.ui;

import android.app.Activity;
import android.view.ViewGroup;

import ad.AdManager;
import ad.listener.AdListener;
import app.config.AppConfig;

/**
 * Shows the splash ad and reports completion through a SplashCallback.
 */
public class SplashAdLoader {

    public static void showSplash(
            Activity activity,
            ViewGroup container,
            boolean coldStart,
            SplashCallback callback
    ) {
        // A finishing activity cannot host the ad container, so nothing is shown and the callback
        // never runs.
        if (activity.isFinishing()) return;

        // Missing "splashAd" config falls back to "one"; missing "adJson" falls back to empty.
        AdManager.showSplashAd(
                activity,
                container,
                AppConfig.getAdServer(),
                AppConfig.getParam("adJson", ""),
                coldStart,
                AppConfig.getParam("splashAd", "one"),
                new AdListener() {
                    @Override
                    public void onAdShown() {
                    }

                    @Override
                    public void onAdError(boolean onSwitchServer, String message, int serverIndex) {
                    }

                    @Override
                    public void onAdSkipped(boolean auto) {
                    }

                    // Only close reaches the callback; shown, error and skipped events do not call
                    // onDone.
                    @Override
                    public void onAdClosed() {
                        callback.onDone();
                    }
                }
        );
    }
}
