/*
 * Property-animator helpers that fade, pop, sway and slide views, plus one view-animation pulse.
 * popIn shows a view and after five seconds hands it to fadeOutAndHide. Between them they set the
 * SpHelper key noAnim false at the start and remove it once the view is gone. slideInText brackets
 * its run the same way with the separate key nosAnim and reports the finish to the FloatWindow.
 * floatLoop repeats forever, and the other animations end on their own.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import app.floatwindow.FloatWindow;

public class ViewAnimations {

    /**
     * anim3 waits on both anim1 and anim2, which have no order between them, so view1 and view2
     * start fading together at 0 ms. view1 is opaque at 1000 ms and view2 at 2000 ms, then view3
     * fades in from 2000 ms to 3000 ms.
     */
    public static void fadeInSequence(View view1, View view2, View view3) {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view1, "alpha", 0f, 1f);
        anim1.setDuration(1000);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view2, "alpha", 0f, 1f);
        anim2.setDuration(2000);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(view3, "alpha", 0f, 1f);
        anim3.setDuration(1000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(anim3).after(anim2).after(anim1);
        animatorSet.start();
    }

    /**
     * Scale swells to 1.05 and then shrinks to 0.5 while alpha falls to 0, all in the same 2000
     * ms. Only after the set ends is the view made GONE and the noAnim key removed, and that work
     * is posted to the view's queue so it runs after the end callback returns.
     */
    public static void fadeOutAndHide(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.05f, 0.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.05f, 0.5f);
        scaleX.setDuration(2000);
        scaleY.setDuration(2000);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        alpha.setDuration(2000);

        AnimatorSet set = new AnimatorSet();
        set.play(scaleX).with(scaleY).with(alpha);
        set.start();

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                        SpHelper.removeKeys("noAnim");
                    }
                });
            }
        });
    }

    /**
     * Timeline: noAnim is set false, then the view grows from 0.5 past 1.05 to 1 while fading in
     * over 2000 ms. It holds until 5000 ms, then fadeOutAndHide takes 2000 ms more, so the view is
     * gone and the key removed at about 7000 ms.
     */
    public static void popIn(View view) {
        SpHelper.putBoolean("noAnim", false);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1.05f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1.05f, 1f);
        scaleX.setDuration(2000);
        scaleY.setDuration(2000);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alpha.setDuration(2000);

        AnimatorSet set = new AnimatorSet();
        set.play(scaleX).with(scaleY).with(alpha);
        set.start();

        view.setVisibility(View.VISIBLE);

        // The delay is counted from this call, not from the end of the 2000 ms pop-in, so the view
        // rests at full size for 3000 ms.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewAnimations.fadeOutAndHide(view);
            }
        }, 1000 * 5);
    }

    /**
     * The values end where they start (-5, 5, -5 for translation, 0, 10, 0 for rotation, 0.9, 1,
     * 0.9 for alpha), so each infinite restart has no jump. The periods of 12, 7 and 16 s differ,
     * so the sideways, vertical and rotating motions drift against each other instead of repeating
     * in step.
     */
    public static void floatLoop(View buttonView) {

        ObjectAnimator translationX = ObjectAnimator.ofFloat(
                buttonView, "translationX", -5f, 5f, -5f);
        translationX.setRepeatCount(ValueAnimator.INFINITE);
        translationX.setDuration(1000 * 12);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(
                buttonView, "translationY", -5f, 5f, -5f);
        translationY.setRepeatCount(ValueAnimator.INFINITE);
        translationY.setDuration(1000 * 16);

        ObjectAnimator rotation = ObjectAnimator.ofFloat(
                buttonView, "rotation", 0f, 10f, 0f);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setDuration(1000 * 7);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(
                buttonView, "scaleX", 0.95f, 1f, 0.95f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(
                buttonView, "scaleY", 0.95f, 1f, 0.95f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setDuration(1000 * 10);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setDuration(1000 * 10);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(
                buttonView, "alpha", 0.9f, 1f, 0.9f);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setDuration(1000 * 16);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationX)
                .with(translationY)
                .with(rotation)
                .with(alpha);
        animatorSet.start();
    }


    /**
     * Repeat count 3 with REVERSE gives four 500 ms passes (up to 1.1, back to 1, up, back), about
     * 2000 ms in all, centred on the view's middle. The last pass ends at scale 1, so setFillAfter
     * holds the normal size.
     */
    public static Animation createPulseAnimation(Context context) {

        AnimationSet animationSet = new AnimationSet(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, 1.1f, 1f, 1.1f,  // 缩放比例
                Animation.RELATIVE_TO_SELF, 0.5f,  // 缩放中心点（X轴）
                Animation.RELATIVE_TO_SELF, 0.5f); // 缩放中心点（Y轴）
        scaleAnimation.setDuration(500); // 动画持续时间
        scaleAnimation.setRepeatCount(3); // 重复次数
        scaleAnimation.setRepeatMode(Animation.REVERSE); // 重复模式：反转
        scaleAnimation.setInterpolator(context, android.R.anim.decelerate_interpolator); // 插值器（减速）
        scaleAnimation.setFillAfter(true); // 动画结束后保持状态

        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }

    /**
     * Slides in from distance to 0 while the 3 s alpha pulse runs; both start together, so the
     * slide-out starts at 3000 ms and ends at 3700 ms.
     */
    public static void slideInText(TextView textView, float distance, FloatWindow floatWindow) {
        // nosAnim is set false here and removed only in the end listener, after about 3700 ms, so
        // the key is present for the whole slide.
        SpHelper.putBoolean("nosAnim", false);
        ObjectAnimator translationX1 = ObjectAnimator.ofFloat(textView, "translationX", distance, 0);
        translationX1.setDuration(700);

        ObjectAnimator translationX2 = ObjectAnimator.ofFloat(textView, "translationX", 0, distance);
        translationX2.setDuration(700);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(textView, "alpha", 0.95f, 1f, 0.95f);
        alpha.setDuration(3000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationX2).after(alpha).after(translationX1);
        animatorSet.start();

        // The first frame is already offset by distance, so showing the view here does not flash it
        // at 0.
        textView.setVisibility(View.VISIBLE);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hidden before floatWindow is told, so it sees the text already invisible.
                textView.setVisibility(View.INVISIBLE);
                floatWindow.onTextAnimationEnd();
                SpHelper.removeKeys("nosAnim");
            }
        });
    }

}
