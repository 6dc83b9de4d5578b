package com.facebook.ads.o.v.a;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the ad SDK's JSON helper: a map as a JSON object string.
 */
public class l_2 {
    public static String a(Map<String, String> values) {
        return new JSONObject(values).toString();
    }
}
