/*
 * Binds AboutActivity's views with ButterKnife. The constructor fills the activity's four view
 * fields and attaches click listeners to six views, and each listener forwards to onViewClicked,
 * whose switch on the view id picks the action. Keeping the six clicked views in fields is what
 * lets unbind detach their listeners later. unbind reverses the binding and may run only once; a
 * second call throws.
 */
package com.tellevan.snf.mfol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellevan.snf.mfol.R;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and checked there to detect a second call.
     */
    public AboutActivity target;

    public View backView;
    public View scoreView;
    public View shareView;
    public View updateView;
    public View userAgreementView;
    public View privacyView;

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if source has no view with this id or the view is of
        // another type. The quoted text names the field in that error.
        target.tv_about_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_about_version'", TextView.class);
        target.red_point = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'red_point'", TextView.class);
        target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
        target.cl_about = Utils.findRequiredViewAsType(source, R.id.cl_about, "field 'cl_about'", ConstraintLayout.class);
        // One local variable is reused for each clicked view, and each view is then kept in its
        // own field for unbind.
        view = Utils.findRequiredView(source, R.id.about_back, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick runs, in addition
        // to the activity's own guards.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about_score, "method 'onViewClicked'");
        scoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about_share, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about_update, "method 'onViewClicked'");
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sytk, "method 'onViewClicked'");
        userAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yszc, "method 'onViewClicked'");
        privacyView = view;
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
        AboutActivity target = this.target;
        // Clearing target first makes any repeat call fail here instead of touching fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_about_version = null;
        target.red_point = null;
        target.iv_new_update = null;
        target.cl_about = null;

        // The anonymous listeners capture the final target, so removing them drops the views'
        // references to the activity.
        backView.setOnClickListener(null);
        backView = null;
        scoreView.setOnClickListener(null);
        scoreView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        updateView.setOnClickListener(null);
        updateView = null;
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
    }
}
