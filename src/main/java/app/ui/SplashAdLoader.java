/*
 * Shows a splash ad in the given container through AdManager, passing the ad server, the ad JSON
 * and the splash mode read from AppConfig along with the cold-start flag. It reports completion to
 * the caller through SplashCallback.onDone when the ad listener finishes.
 */
package app.ui;

import android.app.Activity;
import android.view.ViewGroup;

import ad.AdManager;
import app.ads.callback.AdListener;
import app.config.AppConfig;

public class SplashAdLoader {

    public static void showSplash(
            Activity activity,
            ViewGroup container,
            boolean coldStart,
            SplashCallback callback
    ) {
        // A finishing activity returns before AdManager is reached, so no listener is created and
        // onDone is never called for that request.
        if (activity.isFinishing()) return;

        AdManager.showSplashAd(
                activity,
                container,
                AppConfig.getAdServer(),
                AppConfig.getParam("adJson", ""),
                coldStart,
                AppConfig.getParam("splashAd", "one"),
                new AdListener() {
                    @Override
                    public void onExposure(boolean wraparound) {
                    }

                    @Override
                    public void onClick() {
                    }

                    @Override
                    public void onError(boolean wraparound, String adFlag, int code) {
                    }

                    // Only the finish reaches the callback; exposure, click and error events do
                    // not call onDone.
                    @Override
                    public void onFinish() {
                        callback.onDone();
                    }
                }
        );
    }
}
