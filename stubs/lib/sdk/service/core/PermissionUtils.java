package lib.sdk.service.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import app.config.AppConfig;
import f.a.a.a.util.UpdateShowType;
import f.a.a.a.util.UrlType;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.activity.WebViewActivity;

/**
 * Stand-in for the maker's SDK helper: the update check answers from the app's parameters
 * (AppConfig), never from the network; the app's pages open in WebViewActivity; rate and share go
 * out by intent; the maker's paid permission is never granted here.
 */
public class PermissionUtils {

    public interface UpdateCallback {
        void onResult(UpdateShowType type);
    }

    /** The maker's options (its own dialog, a check the user asked for) are left to the caller here. */
    public static void checkUpdate(boolean autoShow, boolean manual, UpdateCallback callback) {
        UpdateShowType type = UpdateShowType.ShowUpdateTypeNone;
        if (Long.parseLong("0" + AppConfig.getUpdateVersion()) > Long.parseLong("0" + AppConfig.getAppVersionCode())) {
            type = AppConfig.getForceUpdate().equals("on") ? UpdateShowType.ShowUpdateTypeForceUpdate : UpdateShowType.ShowUpdateTypeUpdate;
        }
        callback.onResult(type);
    }

    public static String getVersionTag(String appId) {
        return appId + "-" + AppConfig.getFlavor();
    }

    public static void openUrl(Activity activity, UrlType urlType) {
        String url;
        switch (urlType) {
            case UrlTypeFeedBack:
                url = activity.getString(R.string.url_feedback);
                break;
            case UrlTypeMoreApp:
                url = AppConfig.getMarketUrl();
                break;
            case UrlTypeUserAgreement:
                url = activity.getString(R.string.url_user_agreement);
                break;
            default:
                url = activity.getString(R.string.url_privacy);
                break;
        }
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("rl_setting_more", url));
    }

    public static void rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.getMarketUrl())));
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, AppConfig.getAppName() + " " + AppConfig.getMarketUrl());
        activity.startActivity(Intent.createChooser(intent, AppConfig.getAppName()));
    }

    public static void showUpdate(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("请前往应用市场更新：\n" + AppConfig.getMarketUrl())
                .setPositiveButton("去更新", (dialog, which) -> rateApp(activity))
                .setNegativeButton("以后再说", null)
                .show();
    }

    /** The maker's paid-permission check: not granted by this stand-in. */
    public static boolean hasPermission() {
        return false;
    }
}
