package com.tellevan.snf.mfol.slidemenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.slidemenu.SlideMenuListener;

/**
 * Holds the content (first child) and a left menu (second child, as wide as its layout_width).
 * Opening slides the content right by the menu's width and brings the menu in from the left:
 * toggleLeftMenu(), or a rightwards drag that starts at the left edge; closeMenu(), or a
 * leftwards drag while open, closes it. While open, a tap on the content is the content's click
 * (not its children's). The open state changes at once (the slide follows), and each
 * SlideMenuListener is told the new state. There is no right menu.
 */
public class SlideMenuLayout extends FrameLayout {
    private final List<SlideMenuListener> listeners = new ArrayList<>();
    private boolean leftOpen;
    private boolean dragging, tapContent;
    private float downX, downY, startOffset, offset;
    private ValueAnimator slide;

    public SlideMenuLayout(Context context) {
        super(context);
    }

    public SlideMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlideListener(SlideMenuListener listener) {
        listeners.add(listener);
    }

    public void removeSlideListener(SlideMenuListener listener) {
        listeners.remove(listener);
    }

    public boolean isLeftMenuOpen() {
        return leftOpen;
    }

    public boolean isRightMenuOpen() {
        return false;
    }

    public void toggleLeftMenu() {
        setLeftOpen(!leftOpen);
    }

    public void closeMenu() {
        setLeftOpen(false);
    }

    private void setLeftOpen(boolean open) {
        // Cancels any running slide so two animators never call moveTo against each other.
        if (slide != null) {
            slide.cancel();
        }
        // Starts from the current offset. A drag that is let go halfway, or a toggle during a
        // slide, carries on from where the content already is.
        slide = ValueAnimator.ofFloat(offset, open ? menuWidth() : 0).setDuration(250);
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((float) animation.getAnimatedValue());
            }
        });
        slide.start();
        // Listeners are told only on a real change, right away rather than when the slide ends.
        // They iterate over a copy, so a listener may remove itself.
        if (open != leftOpen) {
            leftOpen = open;
            for (SlideMenuListener listener : new ArrayList<>(listeners)) {
                listener.onSlide(this, leftOpen, isRightMenuOpen());
            }
        }
    }

    private int menuWidth() {
        // This is 0 with no menu child, and also before the first layout.
        return getChildCount() > 1 ? getChildAt(1).getWidth() : 0;
    }

    private void moveTo(float x) {
        offset = x;
        getChildAt(0).setTranslationX(x);
        if (getChildCount() > 1) {
            // The menu sits its own width left of the content. At offset 0 it is off screen; at
            // offset equal to its width it sits at x 0.
            getChildAt(1).setTranslationX(x - menuWidth());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A new layout snaps to the position of the current state, but not during a drag or slide,
        // where that would make the content jump.
        if (getChildCount() > 0 && !dragging && (slide == null || !slide.isRunning())) {
            moveTo(leftOpen ? menuWidth() : 0);
        }
    }

    private boolean detect(MotionEvent e) {
        // On ACTION_DOWN this uses the old downX. The value is not used there.
        float dx = e.getX() - downX;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            startOffset = offset;
            dragging = false;
            // While open, a touch that lands on the content still showing right of the menu counts
            // as a content tap.
            tapContent = leftOpen && downX >= offset;
        } else if (!dragging && e.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && Math.abs(dx) > Math.abs(e.getY() - downY)) {
            // The edge zone is 30 dp, for example 90 px at density 3. While open, only a leftward
            // drag counts; while closed, only a rightward drag that starts inside the edge. Either
            // way the drag must pass the touch slop and be more horizontal than vertical.
            float edge = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
            dragging = leftOpen ? dx < 0 : dx > 0 && downX < edge;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Taking content taps here keeps the content's children from getting them.
        return detect(e) || tapContent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        detect(e);
        if (dragging) {
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Measured from startOffset, so a drag that starts open begins at the menu width,
                // and clamped to the range 0 to menuWidth.
                moveTo(Math.max(0, Math.min(menuWidth(), startOffset + e.getX() - downX)));
            } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                // On release the menu snaps to the nearer side. With a 300 px menu, letting go at
                // 160 opens it.
                setLeftOpen(offset > menuWidth() / 2f);
            }
        } else if (tapContent && e.getActionMasked() == MotionEvent.ACTION_UP) {
            getChildAt(0).performClick();
        }
        // Always true, so the rest of the gesture keeps coming here.
        return true;
    }
}
