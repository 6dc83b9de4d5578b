/*
 * The two channels a PayCallback can report a payment page URL for.
 */
package app.pay.model;

/**
 * 支付方式
 */
public enum PayChannel {
    PayForWechat,
    PayForAlipay
}
