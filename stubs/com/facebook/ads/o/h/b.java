package com.facebook.ads.o.h;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's asset cache manager: collects an ad's asset URLs, then c() caches them
 * and reports a() when all are there or b() when one is not. With no network here, an asset is
 * there when the URL names an existing local file; h() gives its cached (file:) URL.
 */
public class b {
    private final List<String> urls = new ArrayList<>();
    private final Map<String, String> cached = new HashMap<>();

    public b(Context context) {
    }

    public void d(String url) {
        e(url, -1, -1);
    }

    public void e(String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            urls.add(url);
        }
    }

    public void c(a callback) {
        boolean all = true;
        for (String url : urls) {
            File file = new File(c_2.path(url));
            if (file.isFile()) {
                cached.put(url, Uri.fromFile(file).toString());
            } else {
                all = false;
            }
        }
        if (all) {
            callback.a();
        } else {
            callback.b();
        }
    }

    public String h(String url) {
        return cached.containsKey(url) ? cached.get(url) : url;
    }
}
