/*
 * Delivers only a success flag, as ApiClient.fetchParams uses it.
 */
package app.network;

public interface ResultCallback {
    void onResult(boolean result);
}
