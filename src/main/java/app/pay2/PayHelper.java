/*
 * Calls the pay server to fetch server time, start a payment, check whether goods were paid, and
 * upload error reports. Each signed request follows the same pattern. The fields plus appSecret go
 * into one map, sign hashes that map, and the fields are sent with the sign in place of the
 * secret. Requests subscribe on the io scheduler and answer through the given callback. Only
 * reportError and the WechatPayObserver path post results to the UI thread.
 */
package app.pay2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ComponentActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;

import app.pay.http.ApiCreator;
import app.pay.model.PayChannel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * 支付逻辑处理
 */
public class PayHelper {
    /*
    * @deviceId 设备Id
    * @appId 应用ID
    * @goods 商品号
    * @timestamp 时间戳
    * @appSecret 应用密钥
    * */
    public static void queryPayResult(Activity context, String appId, String appSecret, String timestamp, String deviceId, String goods, PayResultListener listener) {
        // The IMEI field depends on API level. Below 23 it stays empty. From 23 through 28 the
        // telephony device id is read when READ_PHONE_STATE is granted, and ANDROID_ID is used
        // otherwise. Above 28, ANDROID_ID is used.
        String imeiStr = "";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {//9.0及以下设备获取IMEI
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //拿不到就不设置
            } else {//6.0以上
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {//检查是否有权限,有就设置imei
                    imeiStr = telephonyManager.getDeviceId();
                } else {//无该权限 使用android_id代替
                    imeiStr = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            }
        } else {//9.0以上设备获取 android_id
            imeiStr = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        //构建参数和输入 返回回调
        final HashMap<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        // appSecret enters only the signature map; the request map below carries sign instead. The
        // other fields must match in both maps, or the sign covers values other than those sent.
        params.put("appSecret", appSecret);
        params.put("timeStamp", timestamp);
        params.put("deviceId", deviceId);
        params.put("goodsCode", goods);
        params.put("IMEI", imeiStr);
        String sign = sign(params);
        final HashMap<String, String> param = new HashMap<>();
        param.put("sign", sign);
        param.put("appId", appId);
        param.put("timeStamp", timestamp);
        param.put("deviceId", deviceId);
        param.put("IMEI", imeiStr);
        param.put("goodsCode",goods);
        // The listener is called on a background thread, not the UI thread.
        ApiCreator.create(PayApi.class).payResult(param).subscribeOn(Schedulers.io()).subscribe(new Observer<HashMap<String, Object>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(HashMap<String, Object> stringObjectHashMap) {
                if (listener != null){
                    // The result is true only when the reply's msg equals "payed"; any other text
                    // counts as unpaid.
                    listener.onResult(stringObjectHashMap.get("msg").equals("payed"));
                }
            }

            @Override
            public void onError(Throwable t) {
                if (listener != null){
                    listener.onError(t);
                }

            }

            @Override
            public void onComplete() {
            }
        });
    }

    /*
     * @deviceId 设备Id
     * @appId 应用ID
     * @goodsName 商品名称
     * @goods 商品号
     * @timestamp 时间戳
     * @amount 金额
     * @appSecret 应用密钥
     * @sandbox 作为 production 参数上传
     * */
    public static void pay(PayChannel payChannel, ComponentActivity activity, String appId, String appSecret, String timestamp, String deviceId, String goodsName, String goods, String amount, boolean sandbox, PayCallback payCallback) {
        //构建参数和输入 返回回调
        final HashMap<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appSecret", appSecret);
        params.put("timeStamp", timestamp);
        params.put("deviceId", deviceId);
        params.put("goodsName", goodsName);
        params.put("goodsCode", goods);
        params.put("amount", amount);
        // production is stored as a Boolean here. String concatenation in sign yields true or
        // false, the same text the request sends.
        params.put("production", sandbox);
        String sign = sign(params);
        // Only PayForWechat and PayForAlipay do anything. For any other channel, no request is
        // made and payCallback is not called.
        if (payChannel == PayChannel.PayForWechat) {
            final HashMap<String, String> param = new HashMap<>();
            param.put("sign", sign);
            param.put("appId", appId);
            param.put("timeStamp", timestamp);
            param.put("deviceId", deviceId);
            param.put("goodsName", goodsName);
            param.put("goodsCode", goods);
            param.put("amount", amount);
            param.put("production", sandbox + "");
            // The reply goes to WechatPayObserver, which passes its data field to payCallback on
            // the UI thread.
            ApiCreator.create(PayApi.class)
                    .wxPay(param)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new WechatPayObserver(activity, payCallback, payChannel));
        } else if (payChannel == PayChannel.PayForAlipay) {
            // The PayForAlipay path sends no request. It builds the GET URL itself and returns it
            // through onSuccess at once, on the calling thread. Values are Uri-encoded in the URL
            // but were signed raw; sign itself is hex and needs no encoding.
            String urlString = ApiCreator.baseUrl + "rest/pay/v1/alipay?sign=" + sign;
            urlString = urlString + "&appId=" + Uri.encode(appId);
            urlString = urlString + "&timeStamp=" + Uri.encode(timestamp);
            urlString = urlString + "&deviceId=" + Uri.encode(deviceId);
            urlString = urlString + "&goodsName=" + Uri.encode(goodsName);
            urlString = urlString + "&goodsCode=" + Uri.encode(goods);
            urlString = urlString + "&amount=" + Uri.encode(amount);
            urlString = urlString + "&production=" + sandbox;
            payCallback.onSuccess(payChannel, urlString);
        }
    }

	
    /** 计算签名 */
    public static String sign(final HashMap<String, Object> params) {
        // Keys are lowercased and sorted, so the order ignores case and insertion order. Example:
        // {appId=a, amount=1} sorts to amount, appid and builds amount=1&appId=a before hashing.
        ArrayList<String> key = new ArrayList<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            key.add(entry.getKey().toLowerCase());
        }
        Collections.sort(key);
        String sortStr = "";
        for (String tempKey : new LinkedHashSet<>(key)) {
            // 大小写不敏感: each key once, whatever the values hold
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String mKey = entry.getKey();
                if (tempKey.equals(mKey.toLowerCase())) {
                    // Each value becomes text by concatenation, so a null value becomes the text
                    // null.
                    sortStr = sortStr + mKey + "=" + entry.getValue() + "&";
                    break;
                }
            }
        }
        // Drops the last &. params must not be empty: with no entries the end index is -1 and
        // substring throws.
        sortStr = sortStr.substring(0, sortStr.length() - 1);
        sortStr = md5(sortStr);
        return sortStr;
    }


    /** 获取服务器时间戳 */
    public static void fetchTimestamp(final DataCallback dataCallback) {
        ApiCreator.create(PayApi.class).getTimestamp()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HashMap<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(HashMap<String, String> stringStringHashMap) {
                        // Passes the reply's data entry, or null when the reply has none.
                        dataCallback.onSuccess(stringStringHashMap.get("data"));
                    }

                    @Override
                    public void onError(Throwable t) {
                        dataCallback.onError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the MD5 digest of the text's default-charset bytes as 32 lowercase hex characters.
     * It returns an empty string for empty input or when the algorithm is missing.
     */
    public static String md5(String plainText) {
        if (TextUtils.isEmpty(plainText)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] b = md.digest(plainText.getBytes());
            int i;
            StringBuilder buf = new StringBuilder();
            for (int offset = 0; offset < b.length; offset++) {
                // Bytes are signed, so adding 256 maps -1 to 255. Values below 16 get a leading
                // zero, so 10 prints as 0a and each byte stays two characters.
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** 错误日志上传 */
    public static void reportError(ComponentActivity activity, String level, String appId, String appSecret, String timeStamp, String error, String describe, String deviceId, final PayResultCallback callback) {
        // Every report carries the fixed type "5" plus device model, system version and app
        // version. The request map reads these values again and must match this map for the sign
        // to hold.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appSecret", appSecret);
        params.put("timeStamp", timeStamp);
        params.put("level", level);
        params.put("type", "5");
        params.put("model", DeviceUtils.getModel());
        params.put("sysVersion", DeviceUtils.getSDKVersionName());
        params.put("desc", error);
        params.put("detail", describe);
        params.put("deviceId", deviceId);
        params.put("appVersion", AppUtils.getAppVersionName());

        String sign = sign(params);
        final HashMap<String, String> inputArgv = new HashMap<>();
        inputArgv.put("appId", appId);
        inputArgv.put("sign", sign);
        inputArgv.put("timeStamp", timeStamp);
        inputArgv.put("level", level);
        inputArgv.put("type", "5");
        inputArgv.put("model", DeviceUtils.getModel());
        inputArgv.put("sysVersion", DeviceUtils.getSDKVersionName());
        inputArgv.put("desc", error);
        inputArgv.put("detail", describe);
        inputArgv.put("deviceId", deviceId);
        inputArgv.put("appVersion", AppUtils.getAppVersionName());

        ApiCreator.create(PayApi.class).report(inputArgv).subscribeOn(Schedulers.io()).subscribe(new Observer<HashMap<String, Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // Both outcomes are posted to the UI thread through the activity, unlike in
            // queryPayResult.
            @Override
            public void onNext(HashMap<String, Object> stringStringHashMap) {
                //上传成功
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                //上传失败
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
