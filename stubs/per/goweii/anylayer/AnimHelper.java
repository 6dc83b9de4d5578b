/*
 * Each in or out animator runs 220 ms on the given view; out animators start from the view's
 * current values, and slides span the display's pixel height.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Stand-in for AnyLayer's animator helpers: in/out pairs for a layer's content; alpha is a fade,
 * bottom a slide from and to the bottom, zoom a zoom with a fade.
 */
public class AnimHelper {

    private static final long DURATION = 220;

    private static Animator anim(View v, PropertyValuesHolder... values) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v, values);
        animator.setDuration(DURATION);
        return animator;
    }

    private static float screenHeight(View v) {
        return v.getResources().getDisplayMetrics().heightPixels;
    }

    public static Animator createAlphaInAnim(View v) {
        return anim(v, PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f));
    }

    public static Animator createAlphaOutAnim(View v) {
        return anim(v, PropertyValuesHolder.ofFloat(View.ALPHA, v.getAlpha(), 0f));
    }

    public static Animator createBottomInAnim(View v) {
        return anim(v, PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, screenHeight(v), 0f));
    }

    public static Animator createBottomOutAnim(View v) {
        return anim(v, PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, v.getTranslationY(), screenHeight(v)));
    }

    public static Animator createZoomInAnim(View v) {
        return anim(v, PropertyValuesHolder.ofFloat(View.SCALE_X, 0.6f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.6f, 1f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f));
    }

    public static Animator createZoomOutAnim(View v) {
        return anim(v, PropertyValuesHolder.ofFloat(View.SCALE_X, v.getScaleX(), 0.6f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, v.getScaleY(), 0.6f),
                PropertyValuesHolder.ofFloat(View.ALPHA, v.getAlpha(), 0f));
    }
}
