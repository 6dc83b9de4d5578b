package com.tellevan.snf.mfol.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that, once setLooperPic(true) is called, turns to the next page every three
 * seconds while it is attached to a window, from the last page back to the first.
 */
public class LoopViewPager extends ViewPager {
    private static final long INTERVAL = 3000;

    private boolean looping;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int page = (getCurrentItem() + 1) % getAdapter().getCount();
                // Scrolls smoothly going forward; the wrap from the last page to page 0 jumps
                // without animation.
                setCurrentItem(page, page != 0);
            }
            // Reposts even with fewer than two pages, so looping begins once the adapter fills.
            postDelayed(this, INTERVAL);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLooperPic(boolean loop) {
        looping = loop;
        // Removing first keeps repeated calls from stacking runnables.
        removeCallbacks(next);
        if (loop) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching restarts with a fresh three-second delay.
        setLooperPic(looping);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
