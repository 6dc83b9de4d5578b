/*
 * Binds only the iv_help_back tap for HelpActivity and forwards it to onViewClicked through a
 * debouncing listener. No view fields are set on the activity. unbind detaches that listener and
 * throws if called twice.
 */
package com.tellevan.snf.mfol.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellevan.snf.mfol.R;

public class HelpActivity_ViewBinding implements Unbinder {
    public HelpActivity target;

    public View helpBackView;

    @UiThread
    public HelpActivity_ViewBinding(final HelpActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id, so the back icon is required.
        view = Utils.findRequiredView(source, R.id.iv_help_back, "method 'onViewClicked'");
        helpBackView = view;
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
        HelpActivity target = this.target;
        // target is cleared before the view, so a repeat call stops at the check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        helpBackView.setOnClickListener(null);
        helpBackView = null;
    }
}
