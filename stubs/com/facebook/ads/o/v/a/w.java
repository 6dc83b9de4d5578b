package com.facebook.ads.o.v.a;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's touch data of an ad view: the values the host noted (f).
 */
public class w {
    public final Map<String, String> touches = new LinkedHashMap<>();

    public Map<String, String> f() {
        return touches;
    }
}
