package app.ads.webview;

/**
 * Stand-in for the ad SDK's receiver of events for the ad page's script.
 */
public interface JsEventSink {
    void sendEvent(String name, String payload);

    void sendJsonEvent(String name, org.json.JSONObject payload);
}
