package com.bafenyi.zh.bafenyilib.base;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the swipe-back layout the maker's base activity holds its content in: while the
 * gesture is enabled, a drag from the left edge over a third of the width closes the activity.
 */
public class SwipeBackLayout extends FrameLayout {
    private boolean enableGesture = true;
    private float downX = -1;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX() <= 20 * getResources().getDisplayMetrics().density ? ev.getX() : -1;
            return false;
        }
        return downX >= 0 && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getX() - downX > getWidth() / 20f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (downX < 0) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            if (ev.getX() - downX > getWidth() / 3f && getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
            downX = -1;
        }
        return true;
    }
}
