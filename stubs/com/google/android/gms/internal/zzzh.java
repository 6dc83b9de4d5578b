package com.google.android.gms.internal;

/**
 * Stand-in for the ads service's record that RecordParcelCreator parcels: its eight fields.
 */
public class zzzh {
    public final int a;
    public final zzawe b;
    public final byte[] c;
    public final int[] d;
    public final String[] e;
    public final int[] f;
    public final byte[][] g;
    public final boolean h;

    public zzzh(int a, zzawe b, byte[] c, int[] d, String[] e, int[] f, byte[][] g, boolean h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }
}
