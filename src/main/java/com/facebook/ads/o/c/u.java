/*
 * Callback interface with four ad notifications, one carrying an error.
 */
package com.facebook.ads.o.c;

public interface u {
    void a(final n_2 ad);
    void b(final n_2 ad);
    void c(final n_2 ad, final com.facebook.ads.o.s.c_2 error);
    void d(final n_2 ad);
}
