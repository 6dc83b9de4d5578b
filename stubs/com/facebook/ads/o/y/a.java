package com.facebook.ads.o.y;

import com.facebook.ads.o.e.c_2;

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

    /**
     * Stand-in for the ad SDK's report-screen callbacks: a() close, b() the preferences footer,
     * a(category) back from it, b(category) a category chosen.
     */
    interface b {
        void a();

        void a(c_2 category);

        void b();

        void b(c_2 category);
    }
}
