package com.facebook.ads.o.h;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for the ad SDK's image cache: there is no network here, so it loads images from local
 * files (a path or a file: URL), scaled to the size asked for when one is given.
 */
public class c_2 {
    private static c_2 instance;

    public static synchronized c_2 c(Context context) {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    public Bitmap b(String url, int width, int height) throws IOException {
        Bitmap bitmap;
        try (FileInputStream in = new FileInputStream(path(url))) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap != null && width > 0 && height > 0) {
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    static String path(String url) {
        return url.startsWith("file:") ? Uri.parse(url).getPath() : url;
    }
}
