package com.tellevan.snf.mfol.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tellevan.snf.mfol.wheelview.WheelScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal picker showing five items with the selected one in the middle. Dragging or
 * flinging moves the row and it settles on an item; onScrollSelected hears each item that comes
 * to the middle, onSelected the item settled on.
 */
public abstract class ScrollPickerView<T> extends View {

    public interface OnSelectedListener {
        void onScrollSelected(int position);

        void onSelected(ScrollPickerView view, int position);
    }

    public static final int VISIBLE_ITEMS = 5;
    public List<T> data = new ArrayList<>();
    public OnSelectedListener onSelectedListener;
    public final WheelScroller scroller;

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new WheelScroller(this, true, new WheelScroller.Listener() {
            @Override
            public int getItemSize() {
                return getItemWidth();
            }

            @Override
            public int getItemsCount() {
                return data.size();
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onItemChanged(int oldItem, int newItem) {
                if (onSelectedListener != null) {
                    onSelectedListener.onScrollSelected(newItem);
                }
            }

            @Override
            public void onFinished() {
                if (onSelectedListener != null) {
                    // Reports scroller.current, the item the row came to rest on.
                    onSelectedListener.onSelected(ScrollPickerView.this, scroller.current);
                }
            }
        });
    }

    /**
     * Draws one item centred at centerX; distance is how many item widths it is from the middle
     * (0 for the selected one).
     */
    public abstract void drawItem(Canvas canvas, T item, float centerX, float distance);

    public void setData(List<T> data) {
        this.data = data;
        // Clamps the kept position into the new list, so a list of 3 turns 7 into 2; an empty list
        // leaves 0, because max runs after min's -1.
        scroller.current = Math.max(0, Math.min(scroller.current, data.size() - 1));
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    /**
     * Puts the item at position in the middle without telling the listener.
     */
    public void setSelectedPosition(int position) {
        // A position outside the list is ignored and the view keeps its current item.
        if (position >= 0 && position < data.size()) {
            scroller.stop();
            // Offset 0 places the item exactly at the middle, as onDraw computes x from the
            // offset.
            scroller.offset = 0;
            scroller.current = position;
            invalidate();
        }
    }

    public int getItemWidth() {
        // Integer division drops the remainder: a width of 1003 gives 200 per item.
        return getWidth() / VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemWidth = getItemWidth();
        // Before layout the width is 0, so there is nothing to place and the distance below would
        // divide by zero.
        if (itemWidth == 0) {
            return;
        }
        // Runs from -3 to 3, one item past each edge of the five, so an item sliding in while the
        // row is offset is already drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int position = scroller.current + i;
            if (position >= 0 && position < data.size()) {
                // For width 1000, i = -1 and offset 50, x = 500 - 200 + 50 = 350.
                float x = getWidth() / 2f + i * itemWidth + scroller.offset;
                // Distance in item widths with the drag included: i = -1 and offset 100 at width
                // 200 give 0.5.
                drawItem(canvas, data.get(position), x, Math.abs(i + scroller.offset / (float) itemWidth));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scroller.onTouchEvent(event);
    }
}
