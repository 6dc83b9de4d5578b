package com.facebook.ads.o.v.b;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Stand-in for the ad SDK's bitmap rounder: a copy of the bitmap with corners of the radius b()
 * set.
 */
public class f_2 {
    private final Bitmap bitmap;
    private int radius;

    public f_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void b(int radius) {
        this.radius = radius;
    }

    public Bitmap a() {
        Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(rounded).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return rounded;
    }
}
