package app.pay;

/**
 * 支付成功回调: PayManager calls it once an order of the goods is paid (payment, the home-screen
 * order check or a restored purchase).
 */
public interface PaySuccessListener {
    /**
     * Runs after the goods are paid; it carries no order data.
     */
    void onSuccess();
}
