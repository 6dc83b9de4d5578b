package n.a.a;

import android.view.Gravity;

/**
 * Stand-in for AnyLayer's horizontal alignment (shrunk name n.a.a.c_2), as a gravity.
 */
public enum c_2 {
    CENTER(Gravity.CENTER_HORIZONTAL);

    final int gravity;

    c_2(int gravity) {
        this.gravity = gravity;
    }
}
