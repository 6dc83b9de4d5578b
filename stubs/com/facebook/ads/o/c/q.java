package com.facebook.ads.o.c;

/**
 * Stand-in for the ad SDK's web ad data: its tracking URL (c) and activation script (f).
 */
public class q {
    private final String trackingUrl;
    private final String activationScript;

    public q(String trackingUrl, String activationScript) {
        this.trackingUrl = trackingUrl;
        this.activationScript = activationScript;
    }

    public String c() {
        return trackingUrl;
    }

    public String f() {
        return activationScript;
    }
}
