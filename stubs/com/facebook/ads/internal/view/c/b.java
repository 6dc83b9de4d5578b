package com.facebook.ads.internal.view.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Stand-in for the ad SDK's ad image view: shows the rounded copy of a loaded image, or the
 * original when there is none.
 */
public class b extends ImageView {
    public b(Context context) {
        super(context);
    }

    public void b(Bitmap original, Bitmap rounded) {
        setImageBitmap(rounded != null ? rounded : original);
    }
}
