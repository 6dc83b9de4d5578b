/*
 * Connects SGSActivity to its inflated layout. The constructor finds each required view by id and
 * stores it in the activity's @BindView fields. It also forwards clicks on the back button, the
 * start area and the help icon to the single onViewClicked, which tells them apart by id. The
 * three clicked views are kept so unbind can remove their listeners; unbind also nulls every bound
 * field and throws if run twice.
 */
package com.tellevan.snf.mfol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.view.BETextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SGSActivity_ViewBinding implements Unbinder {
  public SGSActivity target;

  public View backView;

  public View startView;

  public View helpView;

  @UiThread
  public SGSActivity_ViewBinding(final SGSActivity target, View source) {
    this.target = target;

    View view;
    // iv_back is both a bound field and a click source, so it is found once as a plain View, cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_td_start = Utils.findRequiredViewAsType(source, R.id.tv_td_start, "field 'tv_td_start'", TextView.class);
    target.lly_js = Utils.findRequiredViewAsType(source, R.id.lly_js, "field 'lly_js'", LinearLayout.class);
    target.bet_times = Utils.findRequiredViewAsType(source, R.id.bet_times, "field 'bet_times'", BETextView.class);
    target.lly_no_record = Utils.findRequiredViewAsType(source, R.id.lly_no_record, "field 'lly_no_record'", LinearLayout.class);
    target.lly_record = Utils.findRequiredViewAsType(source, R.id.lly_record, "field 'lly_record'", LinearLayout.class);
    target.lly_head = Utils.findRequiredViewAsType(source, R.id.lly_head, "field 'lly_head'", LinearLayout.class);
    target.rv_gs_record = Utils.findRequiredViewAsType(source, R.id.rv_gs_record, "field 'rv_gs_record'", SwipeRecyclerView.class);
    // v_td_start has no field in the activity; only its listener is attached, and its clicks start
    // or stop the session.
    view = Utils.findRequiredView(source, R.id.v_td_start, "method 'onViewClicked'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onViewClicked'");
    helpView = view;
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
    SGSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind throws instead of touching the
    // activity again.
    this.target = null;

    target.iv_back = null;
    target.tv_td_start = null;
    target.lly_js = null;
    target.bet_times = null;
    target.lly_no_record = null;
    target.lly_record = null;
    target.lly_head = null;
    target.rv_gs_record = null;

    // Once these listeners are removed, clicks on these views no longer reach onViewClicked.
    backView.setOnClickListener(null);
    backView = null;
    startView.setOnClickListener(null);
    startView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
