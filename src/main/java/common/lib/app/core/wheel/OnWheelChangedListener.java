package common.lib.app.core.wheel;

import com.tellevan.snf.mfol.wheelview.WheelView;

/**
 * Told each time the wheel's current item changes, by a scroll or by setCurrentItem.
 */
public interface OnWheelChangedListener {
    /**
     * oldValue is the item before the change and newValue the item after it.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
