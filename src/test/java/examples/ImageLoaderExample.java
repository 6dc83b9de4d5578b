/*
 * Writes an 80x40 red PNG to the cache directory and feeds two inputs to b: a file URL for that
 * image, and a path with no file behind it. For each, it builds b over a new ImageView, chains
 * b(40, 20) and a callback through c that prints the URL with the boolean it receives, calls
 * e(url) and get(), and then prints the bitmap the view ended up with.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.facebook.ads.o.y.c.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Plays the ad SDK's part for the image loader b: loads a local image into an image view at a
 * given size, and a missing one, and prints what each load gave.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderExample {

    @Test
    public void loadImages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "ad.png");
        // The NATIVE graphics mode on the class makes eraseColor and compress produce real pixels,
        // so the pixel printed later can be compared with Color.RED.
        Bitmap red = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (String url : new String[]{"file://" + file, "/nowhere/ad.png"}) {
            ImageView view = new ImageView(context);
            b loader = new b(view).b(40, 20).c(success -> System.out.println(url + ": loaded " + success));
            loader.e(url);
            loader.get();
            // Runs anything posted to the main looper before the view is inspected.
            shadowOf(Looper.getMainLooper()).idle();
            // A null drawable prints "nothing"; otherwise the cast expects a BitmapDrawable.
            Bitmap shown = view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
            System.out.println("  view shows " + (shown == null ? "nothing" : shown.getWidth() + "x" + shown.getHeight()
                    + " pixel " + Integer.toHexString(shown.getPixel(0, 0))));
        }
    }
}
