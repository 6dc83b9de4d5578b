/*
 * Looks up the help screen's two sections and its back button inside the given source view and
 * assigns the sections to the activity's fields. It also routes back-button clicks to the
 * activity's onClick. unbind undoes all of this once: it clears the fields and detaches the
 * listener, and a second call fails.
 */
package com.tellevan.snf.mfol.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellevan.snf.mfol.R;

public class HelpDetailActivity_ViewBinding implements Unbinder {
    public HelpDetailActivity target;

    /**
     * The back view is kept so that unbind can remove its click listener later.
     */
    public View backView;

    @UiThread
    public HelpDetailActivity_ViewBinding(final HelpDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the source or the view is not a
        // LinearLayout, so a layout without these ids fails at bind time.
        target.lly_gssm = Utils.findRequiredViewAsType(source, R.id.lly_gssm, "field 'lly_gssm'", LinearLayout.class);
        target.lly_tdsm = Utils.findRequiredViewAsType(source, R.id.lly_tdsm, "field 'lly_tdsm'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        // The debouncing listener drops taps that follow a handled tap too closely, so rapid taps
        // do not call finish repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpDetailActivity target = this.target;
        // After the first unbind the target is null, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so an unbind that fails partway still counts as
        // done.
        this.target = null;

        target.lly_gssm = null;
        target.lly_tdsm = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
