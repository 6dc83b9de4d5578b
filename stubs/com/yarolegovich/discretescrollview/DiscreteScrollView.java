package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.yarolegovich:discrete-scrollview's DiscreteScrollView (not served): a
 * horizontal RecyclerView that holds one item, the current one, in its centre (a swipe settles on
 * the nearest item; side paddings of half the free width let the first and last items centre
 * too). getCurrentItem() is that item's position (-1 with no items); each OnItemChangedListener is
 * told of a new current item once its holder is laid out, also when it first shows.
 * getViewHolder(position) is the laid-out holder at a position, or null.
 */
public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    private final LinearLayoutManager manager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnItemChangedListener> listeners = new ArrayList<>();
    private int current = NO_POSITION;
    private int notified = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        manager = new LinearLayoutManager(context, HORIZONTAL, false);
        // items are measured again on each layout: one squeezed while the view was short keeps no stale size
        manager.setMeasurementCacheEnabled(false);
        setLayoutManager(manager);
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return current;
    }

    public ViewHolder getViewHolder(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        current = adapter == null || adapter.getItemCount() == 0 ? NO_POSITION : 0;
        notified = NO_POSITION;
    }

    @Override
    public void scrollToPosition(int position) {
        if (getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        current = position;
        // with the side paddings, an item at the start of the padded area is centred
        manager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 0) {
            return;
        }
        int side = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
        if (side != getPaddingLeft()) {
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
            if (current != NO_POSITION) {
                manager.scrollToPositionWithOffset(current, 0);
            }
            super.onLayout(changed, l, t, r, b);
        }
        notifyCurrent();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            View centre = snapHelper.findSnapView(manager);
            if (centre != null) {
                current = getChildAdapterPosition(centre);
                notifyCurrent();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyCurrent() {
        ViewHolder holder = current == NO_POSITION ? null : findViewHolderForAdapterPosition(current);
        if (holder == null || current == notified) {
            return;
        }
        notified = current;
        for (OnItemChangedListener listener : new ArrayList<>(listeners)) {
            listener.onCurrentItemChanged(holder, current);
        }
    }
}
