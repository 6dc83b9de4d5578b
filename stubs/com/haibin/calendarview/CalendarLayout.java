package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Stand-in for com.haibin:calendarview's CalendarLayout (not served), with the members its caller
 * uses: a vertical layout around a CalendarView (a direct child) that shows the calendar's week
 * row while shrunk (at first) and its month grid while expanded. w(carousel, bottom, backdrop,
 * list) links the views beneath the calendar and s() tells whether that was done: while expanded
 * the carousel and the bottom block are hidden and the backdrop shown (a tap on it shrinks); a
 * vertical swipe on the calendar, the carousel or the list expands (down) or shrinks (up).
 */
public class CalendarLayout extends LinearLayout {
    private boolean expanded;
    private View[] beneath;
    private View backdrop;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expanded;
    }

    public void shrink(int duration) {
        set(false, duration);
    }

    public boolean s() {
        return backdrop != null;
    }

    public void w(DiscreteScrollView carousel, RelativeLayout bottom, View backdrop, final RelativeLayout list) {
        this.beneath = new View[]{carousel, bottom};
        this.backdrop = backdrop;
        backdrop.setVisibility(expanded ? VISIBLE : GONE);
        backdrop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shrink(300);
            }
        });
        OnTouchListener swipe = new OnTouchListener() {
            private float downX, downY;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                float dx = e.getX() - downX, dy = e.getY() - downY;
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = e.getX();
                    downY = e.getY();
                } else if (e.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) > Math.abs(dx)
                        && Math.abs(dy) > 3 * ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    set(dy > 0, 300);
                }
                // the list takes the rest of a gesture it saw start; the carousel keeps scrolling
                return v == list;
            }
        };
        carousel.setOnTouchListener(swipe);
        list.setOnTouchListener(swipe);
    }

    void set(boolean expand, int duration) {
        if (expand == expanded) {
            return;
        }
        expanded = expand;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                ((CalendarView) getChildAt(i)).setMonthMode(expand);
            }
        }
        if (backdrop == null) {
            return;
        }
        backdrop.setVisibility(expand ? VISIBLE : GONE);
        for (View v : beneath) {
            v.setVisibility(expand ? INVISIBLE : VISIBLE);
            if (!expand) {
                v.setAlpha(0f);
                v.animate().alpha(1f).setDuration(duration);
            }
        }
    }
}
