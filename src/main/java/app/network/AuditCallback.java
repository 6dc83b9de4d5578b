/*
 * Reports an audit outcome: onResult when answered, onError when the request fails.
 */
package app.network;

public interface AuditCallback {
    void onResult(boolean result);
    void onError();
}
