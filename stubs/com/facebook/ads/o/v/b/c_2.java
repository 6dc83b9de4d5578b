package com.facebook.ads.o.v.b;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Stand-in for the ad SDK's icon bitmaps: a plain white square for every icon (callers tint it).
 */
public class c_2 {
    public static Bitmap b(b icon) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }
}
