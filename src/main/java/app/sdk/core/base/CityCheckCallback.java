package app.sdk.core.base;

/**
 * CityChecker's answer: success is a server reply carrying the city; a failure reports the city
 * as tense, with the error text or the reply body in message.
 */
public interface CityCheckCallback {
    void onResult(boolean success, boolean isTenseCity, String city, String message);
}
