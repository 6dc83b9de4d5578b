package com.facebook.ads.o.q;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's event dispatcher: there is no ad server, so it records what it is sent
 * (tracking pings and ad reports), in order.
 */
public class c_2 {
    public final List<String> sent = new ArrayList<>();

    public void a(String url, Map<String, String> params) {
        sent.add("track " + url + " " + params);
    }

    public void f(String placementId, String report) {
        sent.add("report " + placementId + " " + report);
    }
}
