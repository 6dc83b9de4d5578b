package com.facebook.ads.o.c.d;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's ad data, read from the ad's JSON: {"image", "icon", "icon_width",
 * "icon_height", "asset", "cards": [..], "tracking", "playable": {"url", "asset", "network_only"}}.
 * l() is the creative, a() the extra asset, m() the cards, n() the tracking URL.
 */
public class k_2 {
    private final JSONObject json;
    private String image;
    public int adType;

    private k_2(JSONObject json) {
        this.json = json;
        this.image = json.optString("image");
    }

    public static k_2 b(JSONObject json) {
        return new k_2(json);
    }

    public void d(int adType) {
        this.adType = adType;
    }

    /** Replaces the image URL, e.g. by its cached copy. */
    public void g(String imageUrl) {
        this.image = imageUrl;
    }

    public Creative l() {
        return new Creative();
    }

    public Asset a() {
        return new Asset();
    }

    public Cards m() {
        return new Cards();
    }

    public String n() {
        return json.optString("tracking");
    }

    public class Creative {
        public String a() {
            return image;
        }

        public String g() {
            return json.optString("icon");
        }

        public int h() {
            return json.optInt("icon_height", -1);
        }

        public int i() {
            return json.optInt("icon_width", -1);
        }

        public j_2 j() {
            JSONObject playable = json.optJSONObject("playable");
            return playable == null ? null : new j_2(playable);
        }
    }

    public class Asset {
        public String b() {
            return json.optString("asset");
        }
    }

    public class Cards {
        public List<String> d() {
            List<String> urls = new ArrayList<>();
            JSONArray cards = json.optJSONArray("cards");
            for (int n = 0; cards != null && n < cards.length(); n++) {
                urls.add(cards.optString(n));
            }
            return urls;
        }
    }
}
