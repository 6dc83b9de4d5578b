package com.facebook.ads.o.y.c;

/**
 * Callback for the end of a load, fired once per request, including for empty URLs.
 */
public interface c_2 {

  /**
   * Called when the image load ends.
   *
   * @param success If the image load was successful.
   */
  void a(boolean success);
}
