/*
 * Binds views from a layout onto MomAndBabyActivity. The constructor finds each required view by
 * id in the source view, casts it and stores it in the activity's fields, and sends back-button
 * clicks to the activity's onClick. unbind reverses all of this and may run only once per binding.
 */
package com.tellevan.snf.mfol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellevan.snf.mfol.R;

public class MomAndBabyActivity_ViewBinding implements Unbinder {
  public MomAndBabyActivity target;

  public View backView;

  @UiThread
  public MomAndBabyActivity_ViewBinding(final MomAndBabyActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from source, each lookup fails with an error naming the quoted field,
    // so every one of these views must exist in the layout.
    target.rv_pre = Utils.findRequiredViewAsType(source, R.id.rv_pre, "field 'rv_pre'", RecyclerView.class);
    target.iv_pre_bg = Utils.findRequiredViewAsType(source, R.id.iv_pre_bg, "field 'iv_pre_bg'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    // The back button is kept in backView only so that unbind can detach this listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MomAndBabyActivity target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_pre = null;
    target.iv_pre_bg = null;
    target.tv_name = null;
    target.tv_desc = null;
    target.tv_add = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
