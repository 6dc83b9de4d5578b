/*
 * Delivers a success flag together with a message or server value string.
 */
package app.network;

public interface MessageCallback {
    void onResult(boolean result, String message);
}
