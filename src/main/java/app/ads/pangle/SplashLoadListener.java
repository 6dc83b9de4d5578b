/*
 * Holds the full state of one splash attempt: activity, container, chain, index, slot and both
 * retry flags. It also reacts to the SDK's load results. Error and timeout both advance to the
 * next chain index with unchanged flags, or call onFinish at the last entry, and only error
 * reports onError first. A loaded ad gets click-eye setup, replaces the container's content and
 * receives a SplashInteractionListener, which reads these same fields.
 */
package app.ads.pangle;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import ad.AdManager;
import app.ads.callback.AdListener;

/**
 * 开屏广告加载回调，失败或超时时尝试广告链中的下一个广告商
 */
public final class SplashLoadListener implements TTAdNative.SplashAdListener {
    /**
     * The fields are public and final so that SplashInteractionListener can read them.
     */
    public final Activity activity;
    public final AdListener listener;
    public final String[] chain;
    public final int index;
    public final ViewGroup group;
    public final String slot;
    public final boolean retried;
    public final boolean retryOnSkip;

    public SplashLoadListener(Activity activity,
                              AdListener listener,
                              String[] chain,
                              int index,
                              ViewGroup group,
                              String slot,
                              boolean retried,
                              boolean retryOnSkip) {
        this.activity = activity;
        this.listener = listener;
        this.chain = chain;
        this.index = index;
        this.group = group;
        this.slot = slot;
        this.retried = retried;
        this.retryOnSkip = retryOnSkip;
    }

    //返回广告请求错误回调
    @Override
    @MainThread
    public void onError(int code, final String message) {
        Log.e("TTSplashAdUtil", "onError: code:" + code + ",message:" + message);

        // runOnUiThread runs the task at once when already on the UI thread and queues it
        // otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(true, "tt", code);
            }
        });

        // Example: with a chain of 3, index 1 tries index 2 while index 2 finishes. The flags pass
        // through unchanged, so a load error does not use up the skip retry.
        if (chain.length - 1 != index) {
            AdManager.trySplashChain(activity, group, chain, slot, retried, retryOnSkip, index + 1, listener);
        } else {
            listener.onFinish();
        }
    }


    //开屏广告请求成功回调
    @Override
    @MainThread
    public void onSplashAdLoad(TTSplashAd ad) {
        Log.d("splash_ad", "开屏广告请求成功");
        // A null ad leaves the container unchanged and calls no listener method.
        if (ad == null) {
            return;
        }

        //获取SplashView
        View splashView = ad.getSplashView();
        // Click-eye setup receives the splash view before that view is added to the container.
        SplashAdLoader.showClickEye(activity, group, ad, splashView);
        // Old content is removed so that only this splash view is shown.
        group.removeAllViews();
        //把SplashView添加到ViewGroup中
        group.addView(splashView);

        //设置SplashView的交互监听器
        ad.setSplashInteractionListener(new SplashInteractionListener(this));
    }

    @Override
    @MainThread
    public void onTimeout() {
        Log.e("TTSplashAdUtil", "onTimeout: 广告超时");

        // Unlike onError, no onError is reported. The chain simply moves on, or the attempt
        // finishes.
        if (chain.length - 1 != index) {
            AdManager.trySplashChain(activity, group, chain, slot, retried, retryOnSkip, index + 1, listener);
        } else {
            listener.onFinish();
        }
    }
}
