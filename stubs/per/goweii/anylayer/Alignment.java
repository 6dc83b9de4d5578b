package per.goweii.anylayer;

import android.view.Gravity;

/**
 * Stand-in for AnyLayer's alignment: the direction a layer is laid out in against what it is
 * aligned to, and its horizontal and vertical alignment, as a gravity.
 */
public final class Alignment {

    public enum Direction {
        VERTICAL
    }

    public enum Horizontal {
        CENTER(Gravity.CENTER_HORIZONTAL);

        final int gravity;

        Horizontal(int gravity) {
            this.gravity = gravity;
        }
    }

    public enum Vertical {
        CENTER(Gravity.CENTER_VERTICAL);

        final int gravity;

        Vertical(int gravity) {
            this.gravity = gravity;
        }
    }
}
