/*
 * Makes the app's network calls through Retrofit services obtained from
 * f.a.a.a.t.network.ApiClient.create, subscribing on the RxJava io scheduler and reporting
 * outcomes through the small callback interfaces in this package. fetchParams and requestAudit
 * sign their requests. Each builds a map that includes the app secret, passes it to signParams to
 * get an MD5 of the sorted key=value string, then sends the signature along with the same values
 * minus the secret. Results are saved through PreferenceUtil: fetched params go under "params" for
 * AppConfig's getters, and the audit answer goes under "isAudit". The identity values come from
 * AppConfig, so AppConfig.init should run first.
 */
package app.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;

import app.config.AppConfig;

import f.a.a.a.t.model.Payload;
import f.a.a.a.t.model.Result;
import f.a.a.a.util.DeviceIdUtil;
import f.a.a.a.util.EcpmFormatter;
import f.a.a.a.util.MacUtil;
import f.a.a.a.util.PreferenceUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ApiClient {
    /**
     * Requests banner entries with three fixed query values and hands each Payload's value to the
     * callback in order. A non-null data list reports true even when it is empty; a null list
     * reports false with an empty list. No observeOn is applied, so onNext and its callback run on
     * an io thread, while the error path is posted to the main looper.
     */
    public static void loadMoreAppBanner(final ListCallback callback) {
        HashMap<String, String> info = new HashMap<>();

        // 参数的详细使用方法可以参照阿里云的文档
        // 规定宽度为300px
        String imageProcess = "image/resize,w_300";

        info.put("language", "cn");
        info.put("system", "none");
        info.put("x-oss-process", imageProcess);

        f.a.a.a.t.network.ApiClient.create(ApiService.class)
                .getMoreAppBanner(info)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Result<ArrayList<Payload>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<ArrayList<Payload>> response) {
                        ArrayList<String> images = new ArrayList<>();
                        if (response.getData() != null) {
                            for (int i = 0; i < response.getData().size(); i++) {
                                images.add(response.getData().get(i).getValue());
                            }
                            if (images.size() > 0) {
                                AppConfig.setMoreAppList(images);
                            }

                            callback.onResult(true, images);
                        } else {
                            callback.onResult(false, images);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(false, new ArrayList<>());
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * On a "success" message, the response's "data" object is serialized back to JSON with Gson
     * and saved as the params string that AppConfig reads. AppConfig.getAppVersionCode must hold
     * an integer string, because it is parsed both here and after a successful response.
     */
    public static void fetchParams(final String timeStamp, String lastUpdateTime, final ResultCallback callback) {
        // When the stored "record_code" differs from the current version code, lastUpdateTime is
        // cleared. This happens on the first fetch after a version change, and on the very first
        // fetch too, since record_code defaults to 0. Example: record_code 12 with current code 13
        // sends an empty lastUpdateTime.
        if (PreferenceUtil.getInt("record_code", 0) != Integer.parseInt(AppConfig.getAppVersionCode())) {
            lastUpdateTime = "";
        }

        String appId = AppConfig.getStatisticalAppId();
        String appSecret = AppConfig.getStatisticalAppSecret();

        final HashMap<String, Object> info = new HashMap<>();
        info.put("appId", appId);
        info.put("appSecret", appSecret);
        info.put("timeStamp", timeStamp);
        info.put("lastUpdateTime", lastUpdateTime);

        String sign = ApiClient.signParams(info);

        HashMap<String, String> params = new HashMap<>();
        params.put("sign", sign);
        params.put("appId", appId);
        params.put("timeStamp", timeStamp);
        params.put("lastUpdateTime", lastUpdateTime);
        f.a.a.a.t.network.ApiClient.create(ApiService.class)
                .getRemoteParams(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HashMap<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HashMap<String, Object> response) {
                        if (response.get("msg").equals("success")) {
                            Gson gson = new Gson();
                            // A missing data entry serializes as the text "null", which
                            // AppConfig's getters cannot parse as an object, so they answer with
                            // their defaults.
                            String responseData = gson.toJson(response.get("data"));
                            PreferenceUtil.saveString("params", responseData);
                            // Recording the version code here means later fetches under the same
                            // version keep the caller's lastUpdateTime.
                            PreferenceUtil.saveInt("record_code", Integer.parseInt(AppConfig.getAppVersionCode()));
                            callback.onResult(true);
                        }else {
                            callback.onResult(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a failed request reports false; the stored params stay as they
                        // were.
                        callback.onResult(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the string to sign: keys are lowercased and sorted, then each pair is appended in
     * that order as originalKey=value followed by "&", and the result is hashed by toMd5. Example:
     * {timeStamp=5, appId=a} sorts to appid, timestamp and hashes "appId=a&timeStamp=5". Values
     * are written with their toString, so booleans appear as true or false.
     */
    public static String signParams(final HashMap<String, Object> params) {
        ArrayList<String> keysList = new ArrayList<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            keysList.add(entry.getKey().toLowerCase());
        }

        Collections.sort(keysList);

        String appSecret = "";
        for (String key : keysList) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String paramsKey = entry.getKey().toLowerCase();
                if (key.equals(paramsKey)) {
                    if (!appSecret.contains(key)) {
                        appSecret += entry.getKey() + "=" + entry.getValue() + "&";
                    }
                }
            }
        }

        // Drops the trailing "&" left by the last pair.
        String temp = appSecret.substring(0, (appSecret.length() - 1));
        return ApiClient.toMd5(temp);
    }

    /**
     * Passes the response's "data" string on success or the error message on failure; with no
     * observeOn, the callback runs on whatever thread delivers the result.
     */
    public static void fetchServerTime(final MessageCallback callback) {
        f.a.a.a.t.network.ApiClient.create(ApiService.class)
                .getTimestamp()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HashMap<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HashMap<String, String> response) {
                        callback.onResult(true, response.get("data"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onResult(false, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, 32
     * characters long. Null or empty input returns an empty string, as does a missing MD5
     * algorithm.
     */
    public static String toMd5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps negative bytes from sign-extending, and one-digit
                // results are zero-padded, so byte 0x0a gives "a" and then "0a".
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shortcut for requestAudit with both ad flags off and no ad data, so no adPrice is sent.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static void checkAudit(Context context, String timeStamp, final AuditCallback callback) {
        ApiClient.requestAudit(context, timeStamp, false, false, "", callback);
    }

    /**
     * Sends a request only when the "read_phone_state" preference is true. In that case it gathers
     * device and app identifiers, signs them together with the app secret, and reports them, and
     * the response's "code" and "data" decide the stored "isAudit" flag.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static void requestAudit(Context context, String timeStamp, boolean showAd, boolean showVideo, String htmlData, final AuditCallback callback) {
        boolean readPhoneState = PreferenceUtil.getBoolean("read_phone_state", false);
        if (readPhoneState) {
            String deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String IMEI = DeviceIdUtil.getDeviceId(context);
            String appId = AppConfig.getStatisticalAppId();
            String appSecret = AppConfig.getStatisticalAppSecret();
            String appVersion = AppConfig.getAppVersion();
            String phoneModel = Build.MODEL;
            String systemVersion = Build.VERSION.RELEASE;
            String appVersionCode = AppConfig.getAppVersionCode();
            String MacId = MacUtil.getMacAddress(context);
            String oaid = AppConfig.getOaid();
            String adPrice = "0";
            // adPrice is formatted from htmlData only when an ad or video was shown; otherwise it
            // stays "0" and is left out of both maps.
            if (showAd || showVideo) {
                adPrice = EcpmFormatter.formatEcpm(htmlData);
            }

            HashMap<String, Object> info = new HashMap<>();
            info.put("appId", appId);
            info.put("appSecret", appSecret);
            info.put("appVersion", appVersion);
            info.put("deviceId", deviceId);
            info.put("phoneModel", phoneModel);
            info.put("systemVersion", systemVersion);
            info.put("timeStamp", timeStamp);
            info.put("IMEI", IMEI);
            info.put("appVersionCode", appVersionCode);
            info.put("MacId", MacId);
            info.put("oaid", oaid);
            info.put("showAd", showAd);
            info.put("showAdVideo", showVideo);
            if (showAd || showVideo) {
                info.put("adPrice", adPrice);
            }

            String sign = ApiClient.signParams(info);

            HashMap<String, Object> params = new HashMap<>();
            params.put("sign", sign);
            params.put("appId", appId);
            params.put("appVersion", appVersion);
            params.put("deviceId", deviceId);
            params.put("phoneModel", phoneModel);
            params.put("systemVersion", systemVersion);
            params.put("timeStamp", timeStamp);
            params.put("IMEI", IMEI);
            params.put("appVersionCode", appVersionCode);
            params.put("MacId", MacId);
            params.put("oaid", oaid);
            params.put("showAd", showAd);
            params.put("showAdVideo", showVideo);
            // Kept in step with the signed map above, which differs only by appSecret; adding a
            // field to one map and not the other changes what the signature covers.
            if (showAd || showVideo) {
                params.put("adPrice", adPrice);
            }
            f.a.a.a.t.network.ApiClient.create(ApiService.class)
                    .report(params)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<HashMap<String, String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(HashMap<String, String> response) {
                            // A missing code, or any code other than "0", counts as failure and
                            // leaves the stored isAudit unchanged.
                            if (response.get("code") == null || !Objects.equals(response.get("code"), "0")) {
                                callback.onResult(false);
                            } else {
                                if (response.get("data") != null) {
                                    // Only the exact string "true" sets isAudit; any other data
                                    // value stores false.
                                    PreferenceUtil.saveBoolean("isAudit", Objects.equals(response.get("data"), "true"));
                                } else {
                                    PreferenceUtil.saveBoolean("isAudit", false);
                                }
                                callback.onResult(true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Request errors go to onError instead of onResult(false), so callers
                            // see a failed request separately from a non-zero code.
                            callback.onError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // With the flag off, no identifiers are sent, and the callback fires synchronously
            // before requestAudit returns.
            PreferenceUtil.saveBoolean("isAudit", false);
            callback.onResult(true);
        }
    }
}
