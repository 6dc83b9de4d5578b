package com.facebook.ads.o.c.d;

import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's playable ad data: its page URL (a), the asset to cache for it (b), and
 * whether it can only load from the network, so not be pre-cached (g).
 */
public class j_2 {
    private final JSONObject json;

    public j_2(JSONObject json) {
        this.json = json;
    }

    public String a() {
        return json.optString("url");
    }

    public String b() {
        return json.optString("asset");
    }

    public boolean g() {
        return json.optBoolean("network_only");
    }
}
