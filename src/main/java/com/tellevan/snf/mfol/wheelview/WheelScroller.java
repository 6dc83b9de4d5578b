/*
 * The gesture detector turns drags into scrollBy calls and flings into a Scroller animation that
 * frame steps every 16 ms on the main thread. When a fling ends, settle runs a second Scroller
 * animation that brings offset back to zero, and its end calls finish. start and finish bracket a
 * gesture, so onStarted and onFinished each come once per gesture. The owning view must pass its
 * touches to onTouchEvent and draw from current and offset.
 */
package com.tellevan.snf.mfol.wheelview;

import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * Moves a row of equal items by touch, for WheelView (vertical) and ScrollPickerView
 * (horizontal): drag, fling, then settle with the nearest item in the middle. It holds the
 * current item and the offset in pixels of the row from it; past half an item the next item
 * becomes current, and at either end the row goes no further than half an item.
 */
public class WheelScroller {

    public interface Listener {
        int getItemSize();

        int getItemsCount();

        void onStarted();

        void onItemChanged(int oldItem, int newItem);

        void onFinished();
    }

    public int current;
    public int offset;
    public final View view;
    public final boolean horizontal;
    public final Listener listener;
    public final Scroller scroller;
    public final GestureDetector detector;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Scroller position reached at the previous frame; each frame scrolls by the difference, so
     * both animations start it at 0.
     */
    public int last;
    /**
     * settling tells frame that the running animation is the settle, so its end calls finish
     * rather than settling again.
     */
    public boolean started, settling;

    public final Runnable frame = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            int position = horizontal ? scroller.getCurrX() : scroller.getCurrY();
            scrollBy(position - last);
            last = position;
            if (!scroller.isFinished()) {
                handler.postDelayed(this, 16);
            } else if (settling) {
                finish();
            } else {
                settle();
            }
        }
    };

    public WheelScroller(View view, final boolean horizontal, Listener listener) {
        this.view = view;
        this.horizontal = horizontal;
        this.listener = listener;
        scroller = new Scroller(view.getContext());
        detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down lets the detector go on to report scrolls and flings for this
                // gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                start();
                // The detector's distance is the old position minus the new one, so it is negated
                // to move the row with the finger.
                scrollBy((int) -(horizontal ? distanceX : distanceY));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                start();
                last = 0;
                settling = false;
                int velocity = (int) (horizontal ? velocityX : velocityY);
                // The fling runs unbounded from 0; the ends are kept by scrollBy, which stops the
                // scroller once it passes half an item.
                scroller.fling(0, 0, horizontal ? velocity : 0, horizontal ? 0 : velocity,
                        -Integer.MAX_VALUE, Integer.MAX_VALUE, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                handler.post(frame);
                return true;
            }
        });
        detector.setIsLongpressEnabled(false);
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new touch halts any fling or settle where it is, so the finger catches the row in
            // place.
            stop();
            if (view.getParent() != null) {
                // This keeps a scrolling parent from taking over the drag.
                view.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // The detector returns true on an up that it reports as a fling; any other up or cancel
        // settles the row.
        if (!detector.onTouchEvent(event) && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            settle();
        }
        return true;
    }

    public void scrollBy(int distance) {
        int size = listener.getItemSize();
        int count = listener.getItemsCount();
        if (size <= 0 || count == 0) {
            return;
        }
        offset += distance;
        // The offset is rebased onto the nearest item, clamped to the list. With size 100, current
        // 3 and a drag of 160, round(1.6)=2 gives item 1, and offset becomes 160-200=-40.
        int item = Math.max(0, Math.min(count - 1, current - Math.round((float) offset / size)));
        offset -= (current - item) * size;
        // Only at an end can offset exceed half an item. For example, with current 0 and offset 80
        // at size 100, item stays 0, so offset is capped at 50 and any fling stops.
        if (Math.abs(offset) > size / 2) {
            offset = offset > 0 ? size / 2 : -size / 2;
            scroller.forceFinished(true);
        }
        view.invalidate();
        change(item);
    }

    /**
     * Makes item current and tells the listener when it differs from the current one.
     */
    public void change(int item) {
        if (item != current) {
            int old = current;
            current = item;
            listener.onItemChanged(old, item);
        }
    }

    public void stop() {
        handler.removeCallbacks(frame);
        scroller.forceFinished(true);
    }

    public void start() {
        if (!started) {
            started = true;
            listener.onStarted();
        }
    }

    public void finish() {
        if (started) {
            started = false;
            listener.onFinished();
        }
    }

    public void settle() {
        stop();
        // The row is already aligned: no animation runs and the gesture just ends.
        if (offset == 0) {
            finish();
            return;
        }
        last = 0;
        settling = true;
        // Scrolling by -offset brings the row back to zero offset, centring the current item.
        scroller.startScroll(0, 0, horizontal ? -offset : 0, horizontal ? 0 : -offset);
        handler.post(frame);
    }
}
