package app.pay2;

/**
 * A value from the pay server (the server's timestamp), or the failure to get it.
 */
public interface DataCallback {
    void onSuccess(String data);

    void onError(Throwable throwable);
}
