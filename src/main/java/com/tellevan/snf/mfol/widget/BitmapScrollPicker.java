package com.tellevan.snf.mfol.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * ScrollPickerView of pictures: each is fitted to its item box, full size in the middle and
 * shrinking to half size one item away from it.
 */
public class BitmapScrollPicker extends ScrollPickerView<Bitmap> {
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final RectF rect = new RectF();

    public BitmapScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawItem(Canvas canvas, Bitmap item, float centerX, float distance) {
        // The box is the smaller of item width and view height, shrinking from full at distance 0
        // to half at distance 1 or more. With width 120, height 100 and distance 0.5, the box is
        // 75.
        float box = Math.min(getItemWidth(), getHeight()) * (1 - 0.5f * Math.min(1f, distance));
        // The longer side of the picture is fitted to the box, keeping its aspect ratio.
        float scale = box / Math.max(item.getWidth(), item.getHeight());
        float halfWidth = item.getWidth() * scale / 2;
        float halfHeight = item.getHeight() * scale / 2;
        rect.set(centerX - halfWidth, getHeight() / 2f - halfHeight, centerX + halfWidth, getHeight() / 2f + halfHeight);
        canvas.drawBitmap(item, null, rect, paint);
    }
}
