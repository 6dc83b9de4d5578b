package com.facebook.ads.o.y;

/**
 * Stand-in for the ad SDK's ad-view side of the report flow, which the host implements:
 * a(true) when the flow opens over the ad, d(true) when it is dismissed.
 */
public interface a {
    void a(boolean flowShown);

    void d(boolean flowDismissed);

    /** Sends the flow's events (an action name) to the host. */
    interface a_2 {
        void a(String action);
    }
}
