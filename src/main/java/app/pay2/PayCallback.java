package app.pay2;

import app.pay.model.PayChannel;

/**
 * Result of PayHelper.pay: the payment page's URL of the channel, or the failure to get it.
 */
public interface PayCallback {
    void onSuccess(PayChannel channel, String url);

    void onFailure(PayChannel channel, Throwable throwable);
}
