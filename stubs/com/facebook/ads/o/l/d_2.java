package com.facebook.ads.o.l;

/**
 * Stand-in for the ad SDK's placement definition: its ad type (l).
 */
public class d_2 {
    private final int adType;

    public d_2(int adType) {
        this.adType = adType;
    }

    public int l() {
        return adType;
    }
}
