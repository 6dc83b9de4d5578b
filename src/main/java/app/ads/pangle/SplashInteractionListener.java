/*
 * Forwards a shown splash ad's interaction events to the AdListener of the SplashLoadListener that
 * created it, and reads chain state from that listener's fields. Time-over and skip follow one
 * rule. If retryOnSkip is on, retried is false and index is not the chain's last, trySplashChain
 * loads the next entry with retried true; otherwise onFinish is called.
 */
package app.ads.pangle;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import ad.AdManager;

public class SplashInteractionListener implements TTSplashAd.AdInteractionListener {

    public final SplashLoadListener loadListener;

    public SplashInteractionListener(SplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.d("splash_ad", "onAdClicked");
        loadListener.listener.onClick();
    }

    //开屏广告view倒计时时间到
    @Override
    public void onAdTimeOver() {
        Log.d("splash_ad", "onAdTimeOver");
        // Example: with a chain of length 2, index 0, retryOnSkip true and retried false, index 1
        // is loaded with retried true, and a time-over there finishes.
        if (loadListener.retryOnSkip && !loadListener.retried && loadListener.chain.length - 1 != loadListener.index) {
            AdManager.trySplashChain(loadListener.activity, loadListener.group, loadListener.chain, loadListener.slot, true, true, loadListener.index + 1, loadListener.listener);
        } else {
            loadListener.listener.onFinish();
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.d("splash_ad", "onAdShow");
        // Exposure passes true here, while SplashAdRunner passes false.
        loadListener.listener.onExposure(true);
    }

    @Override
    public void onAdSkip() {
        Log.d("splash_ad", "onAdSkip");
        // The same rule as time-over, so skipping early and letting the countdown end lead to the
        // same next step.
        if (loadListener.retryOnSkip && !loadListener.retried && loadListener.chain.length - 1 != loadListener.index) {
            AdManager.trySplashChain(loadListener.activity, loadListener.group, loadListener.chain, loadListener.slot, true, true, loadListener.index + 1, loadListener.listener);
        } else {
            loadListener.listener.onFinish();
        }
    }

}
