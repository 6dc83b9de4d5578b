package com.facebook.ads.internal.adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.ads.o.c.p;
import com.facebook.ads.o.c.x;

/**
 * Stand-in for the ad SDK's rewarded-ad event receiver: relays the local broadcasts of one ad
 * ("com.facebook.ads.rewarded_video.EVENT:AD_ID", EVENT one of clicked, impression, completed,
 * closed) to the listener's a, b, c and e. The event names are this stand-in's own.
 */
public class v extends BroadcastReceiver {
    private static final String PREFIX = "com.facebook.ads.rewarded_video.";
    private static final String[] EVENTS = {"clicked", "impression", "completed", "closed"};

    private final String adId;
    private final p ad;
    private final x listener;

    public v(String adId, p ad, x listener) {
        this.adId = adId;
        this.ad = ad;
        this.listener = listener;
    }

    public IntentFilter a() {
        IntentFilter filter = new IntentFilter();
        for (String event : EVENTS) {
            filter.addAction(PREFIX + event + ":" + adId);
        }
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action.substring(PREFIX.length(), action.lastIndexOf(':'))) {
            case "clicked":
                listener.a(ad);
                break;
            case "impression":
                listener.b(ad);
                break;
            case "completed":
                listener.c(ad);
                break;
            default:
                listener.e(ad);
                break;
        }
    }
}
