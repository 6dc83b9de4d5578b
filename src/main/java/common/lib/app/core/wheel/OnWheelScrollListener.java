package common.lib.app.core.wheel;

import com.tellevan.snf.mfol.wheelview.WheelView;

/**
 * Told when a touch starts moving the wheel and when the wheel has settled on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    /**
     * By this call the wheel rests on an item, so its current item is final.
     */
    void onScrollingFinished(WheelView wheel);
}
