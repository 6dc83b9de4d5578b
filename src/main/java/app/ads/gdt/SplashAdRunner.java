/*
 * Loads one splash ad into a container, using the ad unit configured under "gdt_splash_id" for the
 * slot, and maps the SDK's events onto an AdListener. On no-fill it reports the error first. It
 * then either passes the next chain index to AdManager.trySplashChain or, at the chain's end,
 * delays onFinish until splashTimeout has passed since startTime. On dismiss it may move down the
 * chain once when repeatOnSkip is set and retried is false. The static startTime, splashTimeout
 * and handler are shared by every call, so each load overwrites startTime.
 */
package app.ads.gdt;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import ad.AdManager;
import app.ads.callback.AdListener;

public class SplashAdRunner {

    /**
     * Wall-clock milliseconds of the most recent loadSplashAd call, read back in onNoAD to measure
     * elapsed time.
     */
    public static long startTime;
    /**
     * Minimum splash duration in milliseconds, used only to size the end-of-chain delay in onNoAD.
     */
    public static int splashTimeout = 3500;
    /**
     * Bound to the main looper, so the delayed onFinish runs on the UI thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    public static long getStartTime() {
        return startTime;
    }

    public static int getTimeout() {
        return splashTimeout;
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * 加载开屏广告
     *
     * @param activity    展示广告的activity
     * @param container   展示广告的大容器
     * @param adChain     广告链
     * @param repeatOnSkip 是否开启倒计时结束前用户点击跳过后的一次广告重复加载
     * @param listener    广告回调
     */
    public static void loadSplashAd(@NonNull final Activity activity,
                                    @NonNull final ViewGroup container,
                                    @NonNull final String[] adChain,
                                    @NonNull final String slot,
                                    final boolean retried,
                                    final boolean repeatOnSkip,
                                    final int index,
                                    @NonNull final AdListener listener) {
        // Recorded before the request is built, so the elapsed time in onNoAD covers the whole
        // fetch.
        startTime = System.currentTimeMillis();
        // Clears the previous attempt's views so that only this ad ends up in the container.
        container.removeAllViews();
        SplashAD ad = new SplashAD(activity, AdManager.getConfigValue("gdt_splash_id", slot), new SplashADListener() {
            @Override
            public void onADDismissed() {
                // retried is the "already retried" flag. A dismiss moves down the chain once and
                // passes true.
                if (repeatOnSkip && !retried && adChain.length - 1 != index) {
                    // Example: with a chain of 3, index 0, repeatOnSkip true and retried false, a
                    // dismiss loads index 1 with retried true, so a dismiss there finishes.
                    AdManager.trySplashChain(activity, container, adChain, slot, true, true, index + 1, listener);
                } else {
                    // Reached when skip-repeat is off or already used, or when this is the last
                    // chain entry.
                    listener.onFinish();
                }
            }

            @Override
            public void onNoAD(final AdError error) {
                //开屏广告加载失败
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The error goes to the UI thread tagged "gdt", before any chain step or
                        // finish below.
                        listener.onError(true, "gdt", error.getErrorCode());
                    }
                });
                Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(), error.getErrorMsg()));

                // Not the last entry, so the next provider is tried with the same retried and
                // repeatOnSkip values, and a no-fill does not use up the one skip retry.
                if (adChain.length - 1 != index) {
                    AdManager.trySplashChain(activity, container, adChain, slot, retried, repeatOnSkip, index + 1, listener);
                } else {
                    // Example: with a timeout of 3500 and 1200 ms elapsed, the delay is 2300; with
                    // 4000 ms elapsed, the delay is 0 and the finish is posted at once.
                    long duration = System.currentTimeMillis() - getStartTime();
                    long delay = duration > getTimeout() ? 0 : getTimeout() - duration;
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish();
                        }
                    }, delay);
                }
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
                listener.onClick();
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
            }

            @Override
            public void onADExposure() {
                // Passes false as the exposure flag, whereas SplashInteractionListener passes
                // true.
                listener.onExposure(false);
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
            }
        }, 0);
        // Fetches and shows in one step. Results arrive only through the listener above.
        ad.fetchAndShowIn(container);
    }
}
