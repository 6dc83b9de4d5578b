/*
 * Sets up two ad SDKs from a JSON config and sends ad requests through an ordered list of platform
 * tokens. initAds must run first. It records in static flags which SDK it started, and every load
 * method checks those flags before doing anything else. getType turns an underscore-joined order
 * string into a two-token array. tryAdChain and trySplashChain then walk that array by index,
 * recursing to the next token when a platform is not ready. Errors and completion reach the caller
 * only through the callback passed in.
 */
package ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.comm.managers.GDTAdSdk;

import ad.util.NetworkUtils2;
import app.ads.callback.AdCallback;
import app.ads.callback.AdListener;
import app.ads.gdt.SplashAdRunner;
import app.ads.pangle.RewardAdLoader;
import app.ads.pangle.SplashAdLoader;
import app.ads.pangle.TtInitializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告管理类：支持平台：优量汇，穿山甲
 * 广告平台的执行顺序由 adType 决定，如 chuanshanjia_youlianghui 表示先穿山甲后优量汇。
 */
public class AdManager {
    /**
     * Set once initAds has called TtInitializer.initSdk. On its own it does not make the tt
     * platform usable; see isTtReady.
     */
    public static boolean ttInitialized;
    /**
     * Second half of the tt readiness check. It is assigned outside this class and must be true
     * together with ttInitialized before any tt request is made.
     */
    public static boolean ttReady;
    /**
     * Set right after GDTAdSdk.init. trySplashChain needs it before it uses the youlianghui splash
     * runner.
     */
    public static boolean gdtInitialized;
    /**
     * Holds the context from the first initAds call only; later calls leave it unchanged.
     */
    public static Context appContext;

    /**
     * 广告初始化，可以在欢迎页进行初始化
     *
     * @param appName     传给穿山甲初始化
     * @param multiThread 为true时只初始化配置了id的平台
     * @param channel     应用渠道配置(JSON)
     * @param isDebug     调试模式
     */
    public static void initAds(@NonNull Context context, @NonNull String appName, boolean multiThread, @NonNull String channel, boolean isDebug) {
        // getConfigValue returns the text "null" for a missing key, an empty value or unparsable
        // JSON, and never returns an empty string, so these flags mark ids that are absent.
        // Example: channel {"tt_id":"abc"} gives noTtId false and noGdtId true.
        boolean noGdtId = false;
        boolean noTtId = false;
        if (!TextUtils.isEmpty(getConfigValue("tt_id", channel))) {
            if (getConfigValue("tt_id", channel).equals("null")) {
                noTtId = true;
            }
        }
        if (!TextUtils.isEmpty(getConfigValue("gdt_id", channel))) {
            if (getConfigValue("gdt_id", channel).equals("null")) {
                noGdtId = true;
            }
        }
        if (appContext == null) {
            appContext = context;
        }
        // Nothing is started when both ids are absent. With multiThread false, both SDKs are
        // started whenever either id exists, so in the example above GDTAdSdk.init receives the
        // text "null" as its id. With multiThread true, only platforms with a real id are started.
        if (!noTtId || !noGdtId) {
            if (multiThread) {
                if (!ttInitialized && !TextUtils.isEmpty(getConfigValue("tt_id", channel)) && !getConfigValue("tt_id", channel).equals("null")) {
                    TtInitializer.initSdk(context, getConfigValue("tt_id", channel), appName, isDebug);
                    ttInitialized = true;
                }
                if (!gdtInitialized && !TextUtils.isEmpty(getConfigValue("gdt_id", channel)) && !getConfigValue("gdt_id", channel).equals("null")) {
                    GDTAdSdk.init(context, getConfigValue("gdt_id", channel));
                    gdtInitialized = true;
                }
            } else {
                if (!ttInitialized) {
                    TtInitializer.initSdk(context, getConfigValue("tt_id", channel), appName, isDebug);
                    ttInitialized = true;
                }
                if (!gdtInitialized) {
                    GDTAdSdk.init(context, getConfigValue("gdt_id", channel));
                    gdtInitialized = true;
                }
            }
        }

    }

    //优量汇和穿山甲均未完成初始化
    public static boolean isInitPending() {
        // True only when neither platform can serve; one ready platform is enough for the load
        // methods to go on.
        return !gdtInitialized && !isTtReady();
    }

    //穿山甲初始化完成与否检查
    public static boolean isTtReady() {
        return ttInitialized && ttReady;
    }

    /**
     * 获取自身的配置文件值
     *
     * @param key     需要解析的Key
     * @param channel 有应用渠道控制
     */
    public static String getConfigValue(String key, String channel) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(channel)) {
            return "null";
        }
        try {
            JSONObject jsonObject = new JSONObject(channel);
            // getString throws JSONException for a missing key, which lands in the catch and
            // yields "null", just as an empty value does.
            String value = jsonObject.getString(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "null";
        }
        return "null";
    }

    /**
     * 按默认 adType 加载广告
     *
     * @Param activity 上下文
     * @Param channel 广告平台顺序
     * @Param slot 传给广告加载
     * @Param adListener 接口回调
     */
    public static void loadAd(@NonNull Activity activity, @NonNull String channel, @NonNull String slot, @NonNull AdCallback adListener) {
        // Network is checked before SDK state. Both failures report the same code -999 with false
        // as the first argument.
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            adListener.onError(false, "", -999);
            return;
        }
        // 广告SDK均未初始化
        if (isInitPending()) {
            Log.i("init_ad_error", "广告没有初始化");
            adListener.onError(false, "", -999);
            return;
        }
        String[] types = getType(channel);
        // Reward loading here always uses adType 1 and starts at step 0 of the order from getType.
        tryAdChain(activity, types, slot, 1, 0, adListener);
    }

    /**
     *多方案
     * @Param activity 上下文
     * @Param channel 广告平台顺序
     * @Param slot 传给广告加载
     * @Param adType  广告类型
     * @Param adListener 接口回调
     */
    public static void loadAdByType(@NonNull Activity activity, @NonNull String channel, @NonNull String slot, int adType, @NonNull AdCallback adListener) {
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            adListener.onError(false, "", -999);
            return;
        }
        // 广告SDK均未初始化
        if (isInitPending()) {
            Log.i("init_ad_error", "广告没有初始化");
            adListener.onError(false, "", -999);
            return;
        }
        String[] types = getType(channel);
        tryAdChain(activity, types, slot, adType, 0, adListener);
    }

    public static void tryAdChain(@NonNull Activity activity, @NonNull String[] types, @NonNull String slot, int adType, int currentStep, @NonNull AdCallback adListener) {
        // Recursion ends once the index passes the last token. Ending this way calls no listener
        // method.
        if (types.length == currentStep) {
            return;
        }
        switch (types[currentStep]) {
            // A youlianghui token is skipped here without any request. The walk moves to the next
            // token, or stops silently when it is the last one.
            case "youlianghui":
                if (types.length - 1 != currentStep) {//不是最后一个还是可以继续
                    tryAdChain(activity, types, slot, adType, currentStep + 1, adListener);
                }
                break;
            default:
                // Any token other than youlianghui is treated as the tt platform. When tt is
                // ready, RewardAdLoader gets types and currentStep along with the request.
                // Otherwise an error with true as its first argument is reported and the next
                // token is tried. Example: {"chuanshanjia","youlianghui"} with tt not ready gives
                // one onError call; step 1 is then the last token, youlianghui, so the walk ends.
                if (isTtReady()) {
                    RewardAdLoader.loadFullScreenVideo(activity, types, slot, adType, currentStep, adListener);
                } else {
                    Log.i("init_ad_error", "穿山甲广告没有初始化");
                    adListener.onError(true, "穿山甲广告没有初始化", -999);
                    tryAdChain(activity, types, slot, adType, currentStep + 1, adListener);// 穿山甲初始未完成，跳到下一个平台
                }
                break;
        }
    }

    /**
     * 解析广告平台顺序，默认穿山甲在前
     *
     * @Param channel
     */
    public static String[] getType(String channel) {
        String[] types;
        // Exactly two tokens are returned unchecked. A single token that lacks chuanshanjia puts
        // youlianghui first. Empty input, a single chuanshanjia token, or three or more tokens
        // give the default order. Example: "youlianghui_" splits to one token because split drops
        // trailing empty strings, giving {"youlianghui","chuanshanjia"}.
        if (!TextUtils.isEmpty(channel)) {
            types = channel.split("_");
            if (types != null && types.length == 2) {
                return types;
            } else if (types != null && types.length == 1 && !types[0].contains("chuanshanjia")) {//单个且不是穿山甲时优量汇在前
                return new String[]{"youlianghui", "chuanshanjia"};
            }
        }
        return new String[]{"chuanshanjia", "youlianghui"};
    }

    /**
     * 展示开屏广告
     * @param channel 广告平台顺序
     * @param isVip  是否是会员
     * @param type  开屏模式：none 不展示，one 展示一个，其他展示两个
     * @param adListener 广告回调
     */
    public static void showSplashAd(@NonNull Activity activity, @NonNull ViewGroup splashContainer, @NonNull String channel, @NonNull String slot, boolean isVip, @NonNull String type, @NonNull AdListener adListener) {
        // 广告SDK均未初始化
        if (isInitPending()) {
            // Init is checked before network here, the reverse of the load methods. The callback
            // order also differs: onFinish comes before onError on this path and after it on the
            // network path.
            Log.i("init_ad_error", "广告没有初始化");
            adListener.onFinish();
            adListener.onError(false, "", -999);
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            Log.i("showSplashAd", "请检查网络是否连接");
            adListener.onError(false, "", -999);
            adListener.onFinish();
            return;
        }
        String[] adAppIds = getType(channel);
        // The none mode finishes at once without reporting an error.
        if (type.equals("none")) {
            Log.i("BFYAdMethod", "showSplashAd:不展示开屏广告 ");
            adListener.onFinish();
            return;
        }
        // VIP mode and the one mode both start the chain with isSecondShow false; any other type
        // value starts it with true.
        if (isVip) {//会员模式
            Log.i("BFYAdMethod", "showSplashAd:会员模式下开屏广告");
            // 一个开屏广告
            trySplashChain(activity, splashContainer, adAppIds, slot, false, false, 0, adListener);
            return;
        }
        if (type.equals("one")) {//非会员模式下展示一个开屏广告
            Log.i("BFYAdMethod", "showSplashAd:非会员模式下展示单个开屏广告");
            // 一个开屏广告
            trySplashChain(activity, splashContainer, adAppIds, slot, false, false, 0, adListener);
        } else {//非会员模式下展示两个开屏广告
            Log.i("BFYAdMethod", "showSplashAd:非会员模式下展示两个开屏广告");
            trySplashChain(activity, splashContainer, adAppIds, slot, false, true, 0, adListener);
        }
    }

    public static void trySplashChain(@NonNull Activity activity, @NonNull ViewGroup splashContainer, @NonNull String[] adAppIds, @NonNull String slot, boolean retried, boolean isSecondShow, int currentStep, @NonNull AdListener adListener) {
        // Running out of tokens, including after every platform was skipped, ends with onFinish.
        if (adAppIds.length == currentStep) {
            adListener.onFinish();
            return;
        }
        String appId = adAppIds[currentStep];
        // A platform that is not ready reports its tag, "gdt" or "tt", with -999 and hands over to
        // the next token. Example: {"chuanshanjia","youlianghui"} with only GDT initialized gives
        // onError(false,"tt",-999), then the GDT runner at step 1.
        switch (appId) {
            case "youlianghui":
                if (gdtInitialized) {
                    SplashAdRunner.loadSplashAd(activity, splashContainer, adAppIds, slot, retried, isSecondShow, currentStep, adListener);
                } else {
                    Log.i("init_ad_error", "优量汇广告没有初始化");
                    adListener.onError(false, "gdt", -999);
                    // 初始化未完成，跳到下一个平台
                    trySplashChain(activity, splashContainer, adAppIds, slot, retried, isSecondShow, currentStep + 1, adListener);
                }
                break;
            default:
                if (isTtReady()) {
                    SplashAdLoader.loadSplashAd(activity, splashContainer, adAppIds, slot, retried, isSecondShow, currentStep, adListener);
                } else {
                    Log.i("init_ad_error", "穿山甲广告没有初始化");
                    adListener.onError(false, "tt", -999);
                    // 初始化未完成，跳到下一个平台
                    trySplashChain(activity, splashContainer, adAppIds, slot, retried, isSecondShow, currentStep + 1, adListener);
                }
                break;
        }

    }
}
