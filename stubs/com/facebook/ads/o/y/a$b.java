package com.facebook.ads.o.y;

import com.facebook.ads.o.e.c_2;

/**
 * Stand-in for the ad SDK's report-screen callbacks: a() close, b() the preferences footer,
 * a(category) back from it, b(category) a category chosen.
 */
public interface a$b {
    void a();

    void a(c_2 category);

    void b();

    void b(c_2 category);
}
