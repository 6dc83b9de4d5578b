/*
 * Binds TDGSHelpActivity's two section layouts and forwards clicks on iv_back to onViewClicked
 * through a debouncing listener. unbind releases the fields and the listener, and throws if called
 * twice.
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

public class TDGSHelpActivity_ViewBinding implements Unbinder {
  public TDGSHelpActivity target;

  public View ivBackView;

  @UiThread
  public TDGSHelpActivity_ViewBinding(final TDGSHelpActivity target, View source) {
    this.target = target;

    View view;
    target.lly_tdsm = Utils.findRequiredViewAsType(source, R.id.lly_tdsm, "field 'lly_tdsm'", LinearLayout.class);
    target.lly_gssm = Utils.findRequiredViewAsType(source, R.id.lly_gssm, "field 'lly_gssm'", LinearLayout.class);
    // iv_back has no field on the activity; this reference is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    TDGSHelpActivity target = this.target;
    // A second unbind call fails here rather than on the fields already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lly_tdsm = null;
    target.lly_gssm = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
