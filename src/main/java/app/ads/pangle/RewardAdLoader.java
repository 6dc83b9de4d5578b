/*
 * Requests one full-screen video ad, using the code id configured under "tt_full_video_id" for the
 * slot, and shows it as soon as its material loads. The static flags are shared by every call, and
 * isRequesting gates re-entry: a call made while a request is pending returns without doing
 * anything. The error and load callbacks both clear the flags. On error the AdCallback gets
 * onError on the UI thread, and unless the index is the chain's last, AdManager.tryAdChain
 * continues with the next provider. Bar clicks and close are forwarded as onClick and onFinish on
 * the UI thread.
 */
package app.ads.pangle;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import ad.AdManager;
import app.ads.callback.AdCallback;

public class RewardAdLoader {
    public static boolean isShowing;
    public static boolean isLoading;

    /**
     * 记录是否正在请求全屏广告，用于防止用户频繁点击广告入口
     */
    public static boolean isRequesting;

    /**
     * Holds the loaded ad between onFullScreenVideoAdLoad and the posted show, which sets it back
     * to null after showing.
     */
    public static TTFullScreenVideoAd fullVideoAd;

    /**
     * 加载全屏广告并且展示
     *
     * @param activity    展示广告的activity
     * @param adChain     广告链
     * @param slot        广告位
     * @param orientation 全屏广告方向
     * @param index       广告链中轮到谁了
     * @param callback    播放结果回调
     */
    public static void loadFullScreenVideo(@NonNull Activity activity,
                                           @NonNull String[] adChain,
                                           @NonNull String slot,
                                           int orientation,
                                           final int index,
                                           @NonNull AdCallback callback) {
        // A call while a request is pending is dropped. Only onError and onFullScreenVideoAdLoad
        // clear the flag.
        if (isRequesting) {
            return;
        }
        isRequesting = true;

        // The ad-native object comes straight from the SDK's manager, while the permission step
        // below goes through TtInitializer.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        // TtInitializer.getAdManager throws a RuntimeException if initSdk has not run.
        TtInitializer.getAdManager().requestPermissionIfNecessary(activity);

        //创建全屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdManager.getConfigValue("tt_full_video_id", slot))
                .setOrientation(orientation)
                .build();

        //请求广告
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // All three flags are cleared before anything else, so a later loadFullScreenVideo
                // call is not blocked.
                isLoading = false;
                isShowing = false;
                isRequesting = false;
                Log.i("ShowFullScreenVideoAd", "onError: code:" + code + "/" + message);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The error is tagged "tt" and posted to the UI thread.
                        callback.onError(true, "tt", code);
                    }
                });

                // 当前不是广告链的末尾，则尝试下一个广告商
                if (adChain.length - 1 != index) {
                    // The same callback is passed on, so it can receive several onError calls
                    // before a success. At the last entry nothing more is called here, so no
                    // onFinish follows the error.
                    AdManager.tryAdChain(activity, adChain, slot, orientation, index + 1, callback);
                }
            }

            // 视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onFullScreenVideoCached() {
            }

            // 视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Kept in the static field so the UI-thread runnable below can reach it.
                fullVideoAd = ad;
                // The interaction listener is attached before the show is posted, so click and
                // close events from this ad reach the callback.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d("TTFullScreenVideoAdUtil", "Callback --> FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("TTFullScreenVideoAdUtil", "Callback --> FullVideoAd bar click");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onClick();
                            }
                        });
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("TTFullScreenVideoAdUtil", "Callback --> FullVideoAd close");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only close yields onFinish. Completion and skip below just log.
                                callback.onFinish();
                            }
                        });
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("TTFullScreenVideoAdUtil", "Callback --> FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("TTFullScreenVideoAdUtil", "Callback --> FullVideoAd skipped");
                    }
                });
                if (fullVideoAd != null) {
                    // The flags are cleared before the show is posted, so a new request is
                    // accepted while this ad plays.
                    isShowing = false;
                    isRequesting = false;
                    isLoading = false;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shown under the GAME_GIFT_BONUS scene. The field is then set to
                            // null, so the next load starts from empty.
                            fullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                            fullVideoAd = null;
                        }
                    });
                } else {
                    Toast.makeText(activity, "请先加载广告", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }

        });
    }

}
