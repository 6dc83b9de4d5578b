/*
 * Initializes the ad SDK once, guarded by a static initialized flag, and gives its manager to the
 * loaders. buildConfig sets the app identity, the video view type, notification and debug options
 * and the networks allowed for direct downloads. Its custom controller lets the SDK use location,
 * phone state and external storage only while the matching runtime permission is granted. initSdk
 * sets initialized right after calling init, whatever the init result is, and the init callback
 * records that result separately in AdManager.ttReady. getAdManager throws until initSdk has run.
 */
package app.ads.pangle;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import ad.AdManager;

public class TtInitializer {
    /**
     * Set as soon as init is called, not when the callback reports success.
     */
    public static boolean initialized;

    public static TTAdConfig buildConfig(final Context context, String appId, String appName, boolean debugMode) {
        return new TTAdConfig.Builder()
                //填写申请的媒体id
                .appId(appId)
                //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                //true:使用TextureView，false:使用SurfaceView
                .useTextureView(true)
                .appName(appName)
                .titleBarTheme(1)
                //是否允许sdk展示通知栏提示
                .allowShowNotify(true)
                //是否显示debug日志
                .debug(debugMode)
                //允许直接下载的网络状态集合
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_4G, TTAdConstant.NETWORK_STATE_3G)
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        // Each permission is checked on every call rather than captured once, so a
                        // grant made later is picked up.
                        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    }
                })
                .needClearTaskReset()
                .build();
    }

    public static void initSdk(final Context context, String appId, String appName, boolean debugMode) {
        // Repeated calls do nothing, so later appId, appName or debugMode values are ignored.
        if (!initialized) {
            //配置参数初始化
            TTAdConfig config = buildConfig(context, appId, appName, debugMode);
            //SDK初始化
            TTAdSdk.init(context, config, buildInitCallback());
            initialized = true;
        }
    }

    public static TTAdManager getAdManager() {
        if (!initialized) {
            // Thrown only when initSdk has not run. The init outcome in AdManager.ttReady is not
            // checked here.
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void start(final Context context, String appId, String appName, boolean debugMode) {
        // Delegates directly, so it shares initSdk's run-once behaviour.
        initSdk(context, appId, appName, debugMode);
    }

    public static TTAdSdk.InitCallback buildInitCallback() {
        return new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                // ttReady reflects the init outcome. The initialized flag is already true by this
                // point.
                AdManager.ttReady = true;
            }

            @Override
            public void fail(int code, String msg) {
                // A failed init leaves initialized true, so getAdManager still returns the
                // manager.
                AdManager.ttReady = false;
            }
        };
    }
}
