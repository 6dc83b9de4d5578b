/*
 * Maps integer offsets to int arrays in a SparseArray. Storing replaces the old entry, and b
 * returns null when the offset is absent.
 */
package com.facebook.ads.o.y.f;

import android.util.SparseArray;

public class a {

  public final SparseArray<int[]> a = new SparseArray<>();

  public void a(int offset, int[] items) {
    a.put(offset, items);
  }

  public int[] b(int offset) {
    return a.get(offset);
  }

  public boolean c(int offset) {
    return a.indexOfKey(offset) >= 0;
  }

}
