package com.facebook.ads.o.v.a;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Stand-in for the ad SDK's shared background executor (d).
 */
public class p {
    public static final Executor d = AsyncTask.THREAD_POOL_EXECUTOR;
}
