/*
 * Callback for queryPayResult: the paid state as a boolean, or the request failure.
 */
package app.pay2;

public interface PayResultListener {
    void onResult(boolean type);
    void onError(Throwable t);
}
