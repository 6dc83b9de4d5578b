package app.ads.webview;

/**
 * Stand-in for the ad SDK's message channel between the ad page and the app (its Subscriber is named as a type only).
 */
public class MessageChannel {
    /** What takes the channel's messages. */
    public interface Subscriber {
    }
}
