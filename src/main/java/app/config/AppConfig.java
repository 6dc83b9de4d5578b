/*
 * Keeps process-wide app settings in three places: a few static fields held in memory, identity
 * values written through PreferenceUtil by init and its setters, and a remote parameter JSON
 * string saved under "params" by ApiClient.fetchParams. The parameter getters re-parse that stored
 * string on every call. They fall back to a fixed default when the string is empty or cannot be
 * parsed, or when the key is missing or holds JSON null. init is meant to run before anything
 * reads the identity values, since every getter returns an empty string until they are stored.
 */
package app.config;

import android.app.Application;

import app.AdCallback;
import app.StatCallback;
import app.lifecycle.LifecycleObserver;
import f.a.a.a.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {
    /**
     * Set by init through setApplication; null until then.
     */
    public static Application application;
    /**
     * Held in memory only, so it returns to true on each process start; isNeedAmend may let a
     * remote entry take precedence over it.
     */
    public static boolean needAmend = true;
    public static StatCallback statCallback;
    public static AdCallback adCallback;
    /**
     * Replaced on each init call by a newly created observer that is registered on the
     * Application.
     */
    public static LifecycleObserver lifecycleObserver;

    public static void setPkgName(String pkgName) {
        PreferenceUtil.saveString("pkgName", pkgName);
    }

    /**
     * The key is spelled "staticticalAppid", and getStatisticalAppId reads that same spelling, so
     * both must change together.
     */
    public static void setStatisticalAppId(String statisticalAppId) {
        PreferenceUtil.saveString("staticticalAppid", statisticalAppId);
    }

    public static void setStatisticalAppSecret(String statisticalAppSecret) {
        PreferenceUtil.saveString("statisticalAppSecret", statisticalAppSecret);
    }

    public static void setNeedAmend(boolean _needAmend) {
        needAmend = _needAmend;
    }

    public static void setMoreAppList(ArrayList<String> appList) {

    }

    /**
     * Returns the "adServer" entry of the stored params, or an empty string in any of the fallback
     * cases.
     */
    public static String getAdServer() {
        String params = PreferenceUtil.getString("params", "");
        if (params.isEmpty()) {
            return "";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // one yields the default.
                if (jsonObject.isNull("adServer")) {
                    return "";
                }else {
                    // getString coerces non-string values, so a numeric entry comes back as its
                    // text.
                    return jsonObject.getString("adServer");
                }
            } catch (JSONException ignored) {
                return "";
            }
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static String getAppName() {
        return PreferenceUtil.getString("appName", "");
    }

    public static String getAppVersion() {
        return PreferenceUtil.getString("appVersion", "");
    }

    public static String getAppVersionCode() {
        return PreferenceUtil.getString("appVersionCode", "");
    }

    public static String getFlavor() {
        return PreferenceUtil.getString("bfyFlavor", "");
    }

    /**
     * Defaults to true when setAppMarket has never run.
     */
    public static boolean isAppMarket() {
        return PreferenceUtil.getBoolean("isAppMarket", true);
    }

    /**
     * General form of the JSON getters; reading several keys means one full parse of the stored
     * params per key.
     */
    public static String getParam(String name, String defaultValue) {
        String params = PreferenceUtil.getString("params", "");
        if (params.isEmpty()) {
            return defaultValue;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject.isNull(name)) {
                    return defaultValue;
                }else {
                    return jsonObject.getString(name);
                }
            } catch (JSONException ignored) {
                return defaultValue;
            }
        }
    }

    public static String getPkgName() {
        return PreferenceUtil.getString("pkgName", "");
    }

    public static String getOaid() {
        return PreferenceUtil.getString("oaid", "");
    }

    public static String getStatisticalAppId() {
        return PreferenceUtil.getString("staticticalAppid", "");
    }

    public static String getStatisticalAppSecret() {
        return PreferenceUtil.getString("statisticalAppSecret", "");
    }

    /**
     * Only for one specific flavor value can a remote "isNeedAmend" entry take precedence, and any
     * present value other than "on" then yields false; for every other flavor the in-memory field
     * decides.
     */
    public static boolean isNeedAmend() {
        if (getFlavor().equals("ceshi")) {
            // "-1" serves as an absence marker: a missing or null entry makes getParam return
            // "-1", and the field is used instead. Example: params {"isNeedAmend":"off"} under
            // that flavor gives false.
            if (!getParam("isNeedAmend", "-1").equals("-1")) {
                return getParam("isNeedAmend", "").equals("on");
            }else {
                return needAmend;
            }
        }else {
            return needAmend;
        }
    }

    public static String getUpdateApk() {
        String params = PreferenceUtil.getString("params", "");
        if (params.isEmpty()) {
            return "";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject.isNull("updateApk")) {
                    return "";
                }else {
                    return jsonObject.getString("updateApk");
                }
            } catch (JSONException ignored) {
                return "";
            }
        }
    }

    /**
     * Defaults to "0" when the params or the entry are missing or unparseable.
     */
    public static String getUpdateVersion() {
        String params = PreferenceUtil.getString("params", "");
        if (params.isEmpty()) {
            return "0";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject.isNull("update_version")) {
                    return "0";
                }else {
                    // Every non-digit character is removed, so "v1.2.3" becomes "123" and
                    // "2.0-beta" becomes "20"; a value with no digits becomes an empty string.
                    Pattern pattern =  Pattern.compile("[^0-9]");
                    Matcher matcher = pattern.matcher(jsonObject.getString("update_version"));
                    return matcher.replaceAll("");
                }
            } catch (JSONException ignored) {
                return "0";
            }
        }
    }

    /**
     * Falls back to the same built-in address in all three fallback cases.
     */
    public static String getMarketUrl() {
        String params = PreferenceUtil.getString("params", "");
        if (params.isEmpty()) {
            return "https://m.vendor.example/index.html?language=cn";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject.isNull("marketUrl")) {
                    return "https://m.vendor.example/index.html?language=cn";
                }else {
                    return jsonObject.getString("marketUrl");
                }
            } catch (JSONException ignored) {
                return "https://m.vendor.example/index.html?language=cn";
            }
        }
    }

    /**
     * Returns "off" unless the params carry "new_forceUpdate"; a stored value is returned exactly
     * as saved, without normalizing.
     */
    public static String getForceUpdate() {
        String params = PreferenceUtil.getString("params", "");
        if (params.isEmpty()) {
            return "off";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject.isNull("new_forceUpdate")) {
                    return "off";
                }else {
                    return jsonObject.getString("new_forceUpdate");
                }
            } catch (JSONException ignored) {
                return "off";
            }
        }
    }

    public static String getMoreApp() {
        String params = PreferenceUtil.getString("params", "");
        if (params.isEmpty()) {
            return "off";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject.isNull("new_more_app")) {
                    return "off";
                }else {
                    return jsonObject.getString("new_more_app");
                }
            } catch (JSONException ignored) {
                return "off";
            }
        }
    }

    /**
     * Returns the "lastUpdateTime" entry of the saved params, or an empty string.
     */
    public static String getLastUpdateTime() {
        String params = PreferenceUtil.getString("params", "");
        if (params.isEmpty()) {
            return "";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject.isNull("lastUpdateTime")) {
                    return "";
                }else {
                    return jsonObject.getString("lastUpdateTime");
                }
            } catch (JSONException ignored) {
                return "";
            }
        }
    }

    /**
     * Stores the Application first, then writes the flavor-derived and identity values to
     * preferences, and finally registers a new lifecycle observer on the Application. application
     * must be non-null, and flavor must also be non-null because setAppMarket calls contains on
     * it. Calling init again registers a second observer, while the field keeps only the latest
     * one.
     */
    public static void init(String appName,
                            String pkgName,
                            String statisticalAppId,
                            String statisticalAppSecret,
                            String appVersion,
                            String appVersionCode,
                            String flavor,
                            Application application) {
        setApplication(application);
        // The market flag is computed once from the flavor here and stored as its own boolean,
        // rather than derived on each read.
        setAppMarket(flavor);
        setFlavor(flavor);
        setAppName(appName);
        setPkgName(pkgName);
        setStatisticalAppSecret(statisticalAppSecret);
        setStatisticalAppId(statisticalAppId);
        setAppVersion(appVersion);
        setAppVersionCode(appVersionCode);
        lifecycleObserver = new LifecycleObserver();
        application.registerActivityLifecycleCallbacks(lifecycleObserver);
    }

    /**
     * Stores false when the flavor contains either of two marker substrings, and true otherwise;
     * for example, a flavor containing neither marker gives true.
     */
    public static void setAppMarket(String flavor) {
        PreferenceUtil.saveBoolean("isAppMarket", !flavor.contains("juliang") && !flavor.contains("kuaishou"));
    }

    public static void setApplication(Application _application) {
        application = _application;
    }

    public static void setAppName(String appName) {
        PreferenceUtil.saveString("appName", appName);
    }

    public static void setAppVersion(String appVersion) {
        PreferenceUtil.saveString("appVersion", appVersion);
    }

    public static void setAppVersionCode(String appVersionCode) {
        PreferenceUtil.saveString("appVersionCode", appVersionCode);
    }

    /**
     * Stored under "bfyFlavor", which both getFlavor and isNeedAmend read.
     */
    public static void setFlavor(String flavor) {
        PreferenceUtil.saveString("bfyFlavor", flavor);
    }
}
