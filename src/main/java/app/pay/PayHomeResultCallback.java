/*
 * Turns the answer of the start-up order check into an outcome, using the listener, Application
 * and description held by its PayHomeCheckCallback owner. A paid order clears checkOrderForHomeNum
 * and isPaying and fires the listener. An unpaid order or a query error raises
 * checkOrderForHomeNum and re-enters PayManager.initPay. initPay then finds a count of at least
 * one, resets both keys and stops, so an open order gets one check per start.
 */
package app.pay;

import android.os.Handler;

import com.blankj.utilcode.util.SPUtils;

import app.pay2.PayResultListener;


public class PayHomeResultCallback implements PayResultListener {
    /**
     * Supplies the listener, Application, description and activity given to the
     * PayHomeCheckCallback that initPay created.
     */
    public final PayHomeCheckCallback owner;

    public PayHomeResultCallback(PayHomeCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final boolean result) {
        // The Handler is built inside the UI-thread runnable, so it binds to the main looper, and
        // the 200 ms delayed branch also runs on the main thread.
        PayManager.getActivity()
                .runOnUiThread(
                        () ->
                                new Handler()
                                        .postDelayed(
                                                () -> {
                                                    if (result) {
                                                        SPUtils.getInstance()
                                                                .put(
                                                                        "checkOrderForHomeNum",
                                                                        0);
                                                        SPUtils.getInstance().put("isPaying", false);
                                                        // This is the listener passed to initPay, not
                                                        // PayManager.payCallback, which only startPay sets.
                                                        owner.callback.onSuccess();
                                                    } else {
                                                        // Example: with the key at 0 this writes 1. The
                                                        // initPay call below finds 1 >= 1, writes 0 back,
                                                        // clears isPaying and returns without another query.
                                                        SPUtils.getInstance()
                                                                .put(
                                                                        "checkOrderForHomeNum",
                                                                        SPUtils.getInstance()
                                                                                        .getInt(
                                                                                                "checkOrderForHomeNum",
                                                                                                0)
                                                                                + 1);
                                                        // initPay also reassigns the static settings from
                                                        // the values PayManager already holds and builds a
                                                        // new WebView before reaching the counter check.
                                                        PayManager.initPay(
                                                                owner.application,
                                                                PayManager.getActivity(),
                                                                PayManager.getAppId(),
                                                                PayManager.getAppSecret(),
                                                                PayManager.getGoodsCode(),
                                                                PayManager.getProductName(),
                                                                owner.description,
                                                                PayManager.isAutoCheck(),
                                                                owner.callback);
                                                    }
                                                },
                                                200));
    }

    @Override
    public void onError(Throwable throwable) {
        // A failed query takes the same route as an unpaid answer, but without the 200 ms delay
        // and on the owner's activity rather than PayManager's.
        owner.activity.runOnUiThread(
                () -> {
                    SPUtils.getInstance()
                            .put(
                                    "checkOrderForHomeNum",
                                    SPUtils.getInstance().getInt("checkOrderForHomeNum", 0) + 1);
                    PayManager.initPay(
                            owner.application,
                            PayManager.getActivity(),
                            PayManager.getAppId(),
                            PayManager.getAppSecret(),
                            PayManager.getGoodsCode(),
                            PayManager.getProductName(),
                            owner.description,
                            PayManager.isAutoCheck(),
                            owner.callback);
                });
    }
}
