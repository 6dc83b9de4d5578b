package com.facebook.ads.o.v.c;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the ad SDK's link opener: shows the URL in the device's browser.
 */
public class f_2 {
    public static void d(f_2 opener, Context context, Uri uri, String placementId) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
