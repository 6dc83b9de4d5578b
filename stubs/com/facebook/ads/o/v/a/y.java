package com.facebook.ads.o.v.a;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's view helpers: screen density, ids, backgrounds, text style and
 * transitions.
 */
public class y {
    public static final float b = Resources.getSystem().getDisplayMetrics().density;

    public static void c(View view) {
        if (view.getId() == View.NO_ID) {
            view.setId(View.generateViewId());
        }
    }

    public static void d(View view, int color) {
        view.setBackgroundColor(color);
    }

    public static void e(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void f(ViewGroup group) {
        TransitionManager.beginDelayedTransition(group);
    }

    public static void h(ViewGroup group, Transition transition) {
        TransitionManager.beginDelayedTransition(group, transition);
    }

    public static void j(TextView text, boolean bold, int sizeSp) {
        text.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /** Takes the view off the screen. */
    public static void l(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void m(ViewGroup group) {
        TransitionManager.endTransitions(group);
    }
}
