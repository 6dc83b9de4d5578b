/*
 * Binds CycleLengthActivity's picker, day label and back icon, and sends taps on the back icon and
 * the continue button to onViewClicked. unbind clears those fields and both listeners, and throws
 * on a second call.
 */
package com.tellevan.snf.mfol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.widget.BitmapScrollPicker;

public class CycleLengthActivity_ViewBinding implements Unbinder {
    public CycleLengthActivity target;

    public View skillBackView;
    public View continueView;

    @UiThread
    public CycleLengthActivity_ViewBinding(final CycleLengthActivity target, View source) {
        this.target = target;

        View view;
        target.mPickerHorizontal = Utils.findRequiredViewAsType(source, R.id.picker_03_horizontal, "field 'mPickerHorizontal'", BitmapScrollPicker.class);
        target.tv_cycle_length_day = Utils.findRequiredViewAsType(source, R.id.tv_cycle_length_day, "field 'tv_cycle_length_day'", TextView.class);
        // The back icon is both a field and a click target, so it is found once and then cast with
        // castView. castView throws if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_skill_back, "field 'iv_skill_back' and method 'onViewClicked'");
        target.iv_skill_back = Utils.castView(view, R.id.iv_skill_back, "field 'iv_skill_back'", ImageView.class);
        skillBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onViewClicked'");
        continueView = view;
        // Each debouncing listener filters rapid repeat taps before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CycleLengthActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPickerHorizontal = null;
        target.tv_cycle_length_day = null;
        target.iv_skill_back = null;

        // Removing the listeners drops the activity reference they captured.
        skillBackView.setOnClickListener(null);
        skillBackView = null;
        continueView.setOnClickListener(null);
        continueView = null;
    }
}
