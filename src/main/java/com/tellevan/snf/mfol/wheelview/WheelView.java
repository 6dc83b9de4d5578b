/*
 * The item views live in itemsLayout, which is never added as a child. WheelView measures it, lays
 * it out and draws it itself, shifted so the current item sits in the middle, moved by the
 * scroller's offset. WheelScroller keeps the current item and offset; its listener takes item size
 * and count from itemsLayout and passes start, change and finish on to the two listener lists. The
 * height asks for visibleItems rows plus padding, and touches reach the scroller only once an
 * adapter is set.
 */
package com.tellevan.snf.mfol.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import common.lib.app.core.wheel.AbstractWheelAdapter;
import common.lib.app.core.wheel.OnWheelChangedListener;
import common.lib.app.core.wheel.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of the adapter's items, the current one in the middle between two lines. It is
 * turned by dragging and flinging and settles on an item; the changing listeners hear each new
 * current item, the scrolling listeners the start of a touch scroll and its end.
 */
public class WheelView extends View {
    /**
     * Null until setViewAdapter; while null, onTouchEvent refuses every touch.
     */
    public AbstractWheelAdapter viewAdapter;
    /**
     * The number of rows the measured height asks room for.
     */
    public int visibleItems = 5;
    /**
     * Not attached to any window, so layout and drawing are driven by hand from onMeasure and
     * onDraw.
     */
    public final LinearLayout itemsLayout;
    public final WheelScroller scroller;
    /**
     * The colour and width of the two lines around the middle slot; the width is 2 dp.
     */
    public final Paint linePaint = new Paint();
    public final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    public final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(Color.parseColor("#FF8FA8"));
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // false selects vertical scrolling.
        scroller = new WheelScroller(this, false, new WheelScroller.Listener() {
            @Override
            public int getItemSize() {
                // Every item is scrolled as if it were as tall as the first.
                return getItemHeight();
            }

            @Override
            public int getItemsCount() {
                return itemsLayout.getChildCount();
            }

            @Override
            public void onStarted() {
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(WheelView.this);
                }
            }

            @Override
            public void onItemChanged(int oldItem, int newItem) {
                for (OnWheelChangedListener listener : changingListeners) {
                    listener.onChanged(WheelView.this, oldItem, newItem);
                }
            }

            @Override
            public void onFinished() {
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        });
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Drops the listeners and any scroll in progress, so the wheel can be filled again.
     */
    public void resetWheel() {
        changingListeners.clear();
        scrollingListeners.clear();
        scroller.stop();
        // Resetting started makes the next gesture send onScrollingStarted again; current is kept.
        scroller.started = false;
        scroller.offset = 0;
    }

    /**
     * Makes the adapter's item views; the current item stays, within the new item count.
     */
    public void setViewAdapter(AbstractWheelAdapter adapter) {
        viewAdapter = adapter;
        itemsLayout.removeAllViews();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            itemsLayout.addView(adapter.getItemView(i, null, itemsLayout));
        }
        // Example: a current of 7 with a five-item adapter becomes 4, and with no items it becomes
        // 0. This clamp sets current directly, so the changing listeners are not told.
        scroller.current = Math.max(0, Math.min(scroller.current, adapter.getItemsCount() - 1));
        scroller.offset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return scroller.current;
    }

    /**
     * Centres the item at index (ignored outside the items) and tells the changing listeners.
     */
    public void setCurrentItem(int index) {
        // Indexes outside the items are ignored.
        if (index >= 0 && index < itemsLayout.getChildCount()) {
            scroller.offset = 0;
            // Listeners hear only a real change; the same index just drops any offset.
            scroller.change(index);
            invalidate();
        }
    }

    public int getItemHeight() {
        // 0 without items, which makes scrollBy a no-op and the measured height padding only.
        return itemsLayout.getChildCount() > 0 ? itemsLayout.getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with no limits gives the widest item's natural width.
        itemsLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int width = resolveSize(itemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Example: items 40 px tall with five visible and no padding ask for 200 px, which
        // resolveSize may cut to the parent's limit.
        int height = resolveSize(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        layoutItems(width);
    }

    public void layoutItems(int width) {
        int itemsWidth = width - getPaddingLeft() - getPaddingRight();
        // The items are remeasured at exactly the inner width; their heights stay natural.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(itemsWidth, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
        itemsLayout.layout(0, 0, itemsWidth, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (itemsLayout.getChildCount() == 0) {
            return;
        }
        // text size changes in the listeners ask the detached items for a new layout
        if (itemsLayout.isLayoutRequested()) {
            layoutItems(getWidth());
        }
        int itemHeight = getItemHeight();
        int center = getHeight() / 2;
        canvas.save();
        // Example: with height 200 the centre is at 100. With items 40 tall, current 3 and offset
        // 0, the shift is 100-120-20=-40, so item 3 draws at 80..120, centred. A positive offset
        // moves the items down.
        canvas.translate(getPaddingLeft(), center - scroller.current * itemHeight - itemHeight / 2f + scroller.offset);
        itemsLayout.draw(canvas);
        canvas.restore();
        // The two lines mark the top and bottom of the middle item's slot.
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, linePaint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an adapter the touch is not consumed.
        return viewAdapter != null && scroller.onTouchEvent(event);
    }
}
