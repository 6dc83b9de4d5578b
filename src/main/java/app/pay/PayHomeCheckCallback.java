/*
 * Finishes the start-up order check that PayManager.initPay begins when a payment was left open.
 * Once a server timestamp arrives, it asks whether the goods code saved under currentGoodsCode has
 * been paid, and hands the answer to a PayHomeResultCallback that reads this object's fields. If
 * the timestamp fetch fails, it raises checkOrderForHomeNum and calls initPay again; initPay then
 * sees the raised count, clears isPaying and does not check again.
 */
package app.pay;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;

import app.pay2.DataCallback;
import app.pay2.PayHelper;


public final class PayHomeCheckCallback implements DataCallback {
    public final PaySuccessListener callback;
    public final Application application;
    public final String description;
    public final AppCompatActivity activity;

    public PayHomeCheckCallback(
            PaySuccessListener callback,
            Application application,
            String description,
            AppCompatActivity activity) {
        this.callback = callback;
        this.application = application;
        this.description = description;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String timestamp) {
        // The code saved when the payment link was opened is queried, not the one initPay has just
        // stored. If nothing was saved, an empty string is sent.
        PayHelper.queryPayResult(
                PayManager.getActivity(),
                PayManager.getAppId(),
                PayManager.getAppSecret(),
                timestamp,
                PayManager.getDeviceId(),
                SPUtils.getInstance().getString("currentGoodsCode", ""),
                new PayHomeResultCallback(this));
    }

    @Override
    public void onError(Throwable throwable) {
        activity.runOnUiThread(
                () -> {
                    SPUtils.getInstance()
                            .put("checkOrderForHomeNum", SPUtils.getInstance().getInt("checkOrderForHomeNum", 0) + 1);
                    PayManager.initPay(
                            application,
                            PayManager.getActivity(),
                            PayManager.getAppId(),
                            PayManager.getAppSecret(),
                            PayManager.getGoodsCode(),
                            PayManager.getProductName(),
                            description,
                            PayManager.isAutoCheck(),
                            callback);
                });
    }
}
