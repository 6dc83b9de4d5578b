/*
 * Starts a splash request, using the code id configured under "tt_splash_id" for the slot, and
 * hands the result to a SplashLoadListener that holds all chain state for the attempt. When an ad
 * loads, SplashLoadListener calls showClickEye. showClickEye attaches a ClickEyeListener to the ad
 * and gives the ad, its view and the window's decor view to the ClickEyeManager singleton. Both
 * objects live in static fields, so each loaded ad replaces the previous ones.
 */
package app.ads.pangle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import ad.AdManager;
import app.ads.callback.AdListener;
import app.ads.clickeye.ClickEyeListener;
import app.ads.clickeye.ClickEyeManager;

/**
 * 穿山甲SDK-开屏广告加载&展示管理工具类
 *
 */
public class SplashAdLoader {

    /**
     * The manager used by the most recent showClickEye call. It is replaced on each loaded ad.
     */
    public static ClickEyeManager clickEyeManager;

    /**
     * The listener attached to the most recently loaded ad.
     */
    public static ClickEyeListener clickEyeListener;

    public static void showClickEye(Activity activity, ViewGroup container, TTSplashAd ad, View splashContainer) {
        // With no ad or no splash view, click-eye setup is skipped and both static fields keep
        // their earlier values.
        if (ad == null || splashContainer == null) {
            return;
        }
        clickEyeListener = new ClickEyeListener(activity, ad, container, false);
        // The listener is registered on the ad before the manager receives the splash info.
        ad.setSplashClickEyeListener(clickEyeListener);
        clickEyeManager = ClickEyeManager.getInstance();
        // The decor view is the activity window's root view, passed alongside the ad's own splash
        // view.
        clickEyeManager.setSplashInfo(ad, splashContainer, activity.getWindow().getDecorView());
    }

    public static void loadSplashAd(@NonNull final Activity activity,
                                     @NonNull final ViewGroup container,
                                     @NonNull final String[] adChain,
                                     @NonNull final String slot,
                                     final boolean retried,
                                     final boolean repeatOnSkip,
                                     final int currentIndex,
                                     @NonNull final AdListener listener) {
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdManager.getConfigValue("tt_splash_id", slot))
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        // The 3500 ms load timeout goes to the SDK, and on timeout SplashLoadListener moves down
        // the chain. The caller's retried value goes to the listener.
        TtInitializer.getAdManager().createAdNative(activity).loadSplashAd(
                adSlot,
                new SplashLoadListener(activity, listener, adChain, currentIndex, container, slot, retried, repeatOnSkip),
                3500
        );
    }
}
