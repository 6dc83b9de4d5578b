/*
 * Attaches RecordActivity's two list containers and its back button from a layout view. The
 * constructor fills the activity's fields and routes back-button clicks to onViewClicked. unbind,
 * which may run only once, clears those fields and detaches the listener.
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

public class RecordActivity_ViewBinding implements Unbinder {
  public RecordActivity target;

  public View backView;

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from source, the lookup fails with an error naming the quoted field.
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    target.ll_siv_list = Utils.findRequiredViewAsType(source, R.id.ll_siv_list, "field 'll_siv_list'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later call hit the check above and throw.
    this.target = null;

    target.ll_list = null;
    target.ll_siv_list = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
