/*
 * Listener for rewarded adapters; p calls d() when ready and f() with an error.
 */
package com.facebook.ads.o.c;

public interface x {
    void a();
    void a(final w ad);
    void b();
    void b(final w ad);
    void c(final w ad);
    void d(final w ad);
    void e(final w ad);
    void f(final w ad, final com.facebook.ads.b adError);
    void g(final w ad);
}
