package n.a.a;

import android.view.Gravity;

/**
 * Stand-in for AnyLayer's vertical alignment (shrunk name n.a.a.d_2), as a gravity.
 */
public enum d_2 {
    CENTER(Gravity.CENTER_VERTICAL);

    final int gravity;

    d_2(int gravity) {
        this.gravity = gravity;
    }
}
