/*
 * Binds AllRecordActivity's list and its two container layouts, and routes taps on the help and
 * back icons to onViewClicked, which switches on the view id. unbind nulls those fields, detaches
 * both listeners and throws if called a second time.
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
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class AllRecordActivity_ViewBinding implements Unbinder {
    public AllRecordActivity target;

    public View helpView;
    public View backView;

    @UiThread
    public AllRecordActivity_ViewBinding(final AllRecordActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from source or the view has another type.
        target.rv_td_record = Utils.findRequiredViewAsType(source, R.id.rv_td_record, "field 'rv_td_record'", SwipeRecyclerView.class);
        target.lly_record = Utils.findRequiredViewAsType(source, R.id.lly_record, "field 'lly_record'", LinearLayout.class);
        target.lly_no_record = Utils.findRequiredViewAsType(source, R.id.lly_no_record, "field 'lly_no_record'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_help, "method 'onViewClicked'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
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
        AllRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_td_record = null;
        target.lly_record = null;
        target.lly_no_record = null;

        // Both anonymous listeners capture the activity, so clearing them drops that reference.
        helpView.setOnClickListener(null);
        helpView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
