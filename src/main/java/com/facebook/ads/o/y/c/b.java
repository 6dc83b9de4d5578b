/*
 * Downloads an image off the UI thread and delivers it to one target view, held weakly: a plain
 * ImageView, the ad image view, or a ViewGroup whose background is set. The constructor picks the
 * target, chained setters set the requested size, the rounding switch and the listener, and e(url)
 * starts the task. The background step loads the bitmap through com.facebook.ads.o.h.c_2 and may
 * add a rounded copy. onPostExecute passes both bitmaps to the target and reports success to the
 * listener.
 */
package com.facebook.ads.o.y.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.facebook.ads.o.v.a.p;
import com.facebook.ads.o.v.a.y;
import com.facebook.ads.o.v.b.f_2;

import java.lang.ref.WeakReference;

public class b
    extends AsyncTask<String, Void, Bitmap[]> {

    public static final String j = b.class.getSimpleName();
    /**
     * Each constructor sets exactly one of d, e and f, and leaves the other two null.
     */
    public final WeakReference<Context> contextRef;
    @Nullable
    public final WeakReference<ImageView> d;
    @Nullable
    public final WeakReference<com.facebook.ads.internal.view.c.b> e;
    @Nullable
    public final WeakReference<ViewGroup> f;
    public final int cornerRadius;

    /**
     * Set through d(true), which stops g from building the rounded copy.
     */
    public boolean c = false;

    public int h = -1;
    public int i = -1;

    public c_2 g;

    public b(ImageView imageView) {
        contextRef = new WeakReference<Context>(imageView.getContext());
        e = null;
        d = new WeakReference<ImageView>(imageView);
        f = null;
        cornerRadius = 0;
    }

    public b(com.facebook.ads.internal.view.c.b adImageView) {
        contextRef = new WeakReference<Context>(adImageView.getContext());
        e = new WeakReference<com.facebook.ads.internal.view.c.b>(adImageView);
        d = null;
        f = null;
        cornerRadius = 0;
    }

    public b(ViewGroup viewGroup, int cornerRadius) {
        contextRef = new WeakReference<Context>(viewGroup.getContext());
        e = null;
        d = null;
        f = new WeakReference<ViewGroup>(viewGroup);
        this.cornerRadius = cornerRadius;
    }

    public b a() {
        h = -1;
        i = -1;
        return this;
    }

    public b b(int width, int height) {
        this.h = width;
        this.i = height;
        return this;
    }

    public b c(c_2 listener) {
        this.g = listener;
        return this;
    }

    public b d(boolean roundingDisabled) {
        this.c = roundingDisabled;
        return this;
    }

    /**
     * For a null or empty url no task runs, and the listener gets false at once. An AsyncTask can
     * run only once, so a second call on the same instance throws.
     */
    public void e(String url) {
        if (TextUtils.isEmpty(url)) {
            if (g != null) {
                g.a(false);
            }
            return;
        }
        executeOnExecutor(p.d, url);
    }

    @Override
    public Bitmap[] doInBackground(String... imageUrl) {
        return g(imageUrl);
    }

    /**
     * Returns {original, rounded}, where the rounded slot stays null unless rounding applies. If
     * the Context was collected, it returns two nulls without loading. On any exception the error
     * is logged and reported, and whatever was assigned before the throw is returned.
     */
    public Bitmap[] g(String... imageUrl) {
        String url = imageUrl[0];
        Context context = contextRef.get();
        if (context == null) {
            return new Bitmap[]{null, null};
        }
        Bitmap bitmap = null;
        Bitmap roundedBitmap = null;
        try {
            bitmap = com.facebook.ads.o.h.c_2.c(context).b(
                url,
                h,
                i);

            // A plain ImageView shows only the original, so a rounded copy is made only for a live
            // ad view or view group.
            boolean isCustomViewNotNullAndExist = e != null && e.get() != null;
            boolean isViewGroupNotNullAndExist = f != null && f.get() != null;

            // Rounded corners are only produced for the custom view and the background of a view group
            if ((isCustomViewNotNullAndExist || isViewGroupNotNullAndExist)
                && bitmap != null && !c) {
                f_2 rounder = new f_2(bitmap);
                // With cornerRadius 0, a bitmap 800 px wide gets round(800 / 40) = 20 px corners.
                rounder.b(
                    cornerRadius != 0 ? cornerRadius : Math.round(bitmap.getWidth() / 40f));
                roundedBitmap = rounder.a();
            }
        } catch (Throwable throwable) {

            Log.e(
                j,
                "Error downloading image: " + imageUrl[0],
                throwable);

            com.facebook.ads.o.n.b.b(com.facebook.ads.o.n.a.b(throwable, null));
        }

        return new Bitmap[]{bitmap, roundedBitmap};
    }

    @Override
    public void onPostExecute(Bitmap[] bitmaps) {
        f(bitmaps);
    }

    /**
     * The success flag depends only on the original bitmap. The ViewGroup background is changed
     * only when a rounded copy exists.
     */
    public void f(Bitmap[] bitmaps) {
        if (d != null) {
            ImageView imageView = d.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmaps[0]);
            }
        }
        if (e != null) {
            com.facebook.ads.internal.view.c.b adImageView = e.get();
            if (adImageView != null) {
                adImageView.b(bitmaps[0], bitmaps[1]);
            }
        }
        if (f != null && f.get() != null && bitmaps[1] != null) {
            y.e(f.get(), new BitmapDrawable(contextRef.get().getResources(), bitmaps[1]));
        }
        if (g != null) {
            g.a(bitmaps[0] != null);
        }
    }
}
