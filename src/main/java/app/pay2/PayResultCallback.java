package app.pay2;

/**
 * Whether a request to the pay server (an error report) went through.
 */
public interface PayResultCallback {
    void onSuccess();

    void onError(Throwable throwable);
}
