/*
 * Receives the pay server's reply to a wxPay request and forwards it to PayCallback together with
 * the channel. A reply is posted to the UI thread through a ResultRunnable that reads the data
 * field. A failure goes straight to onFailure.
 */
package app.pay2;

import androidx.core.app.ComponentActivity;

import app.pay.model.PayChannel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public final class WechatPayObserver implements Observer<HashMap<String, Object>> {

    public final ComponentActivity activity;
    public final PayCallback payCallback;
    public final PayChannel payChannel;

    public WechatPayObserver(ComponentActivity activity, PayCallback payCallback, PayChannel channel) {
        this.activity = activity;
        this.payCallback = payCallback;
        this.payChannel = channel;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(HashMap<String, Object> stringObjectHashMap) {
        // The activity is kept so that the success callback runs on its UI thread.
        activity.runOnUiThread(new ResultRunnable(this, stringObjectHashMap));
    }

    @Override
    public void onError(Throwable e) {
        // Runs on the thread that delivered the error; it is not moved to the UI thread.
        payCallback.onFailure(payChannel, e);
    }

    @Override
    public void onComplete() {
    }

    /**
     * Holds the observer and the one reply it was given, so the callback reads them when the UI
     * thread runs it.
     */
    private static final class ResultRunnable implements Runnable {

        private final WechatPayObserver wechatPayObserver;
        private final HashMap<String, Object> stringObjectHashMap;

        private ResultRunnable(WechatPayObserver wechatPayObserver, HashMap<String, Object> stringObjectHashMap) {
            this.wechatPayObserver = wechatPayObserver;
            this.stringObjectHashMap = stringObjectHashMap;
        }

        @Override
        public void run() {
            // The server answers the order's payment page in "data".
            wechatPayObserver.payCallback.onSuccess(wechatPayObserver.payChannel, (String) stringObjectHashMap.get("data"));
        }
    }
}
