package f.o.b.b;

import android.content.Context;

/**
 * Stand-in for the X5 SDK's start-up (shrunk name f.o.b.b.d_2): C prepares the engine; the
 * engine here is android.webkit's, which needs no preparing, so nothing is loaded.
 */
public class d_2 {
    public static void C(Context context, Object callback) {
    }
}
