/*
 * Binds the views of LastPeriodActivity by id into its public fields and connects the Continue and
 * back views to onViewClicked through debouncing click listeners. The constructor must run on the
 * UI thread. unbind reverses everything, and a second unbind throws.
 */
package com.tellevan.snf.mfol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.wheelview.WheelView;

public class LastPeriodActivity_ViewBinding implements Unbinder {
  public LastPeriodActivity target;

  /**
   * Kept alongside the target fields so unbind can remove the click listener after the target is
   * cleared.
   */
  public View btnContinueView;

  public View ivLastBackView;

  @UiThread
  public LastPeriodActivity_ViewBinding(final LastPeriodActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view has another type.
    target.mYearWheelView = Utils.findRequiredViewAsType(source, R.id.year_wv, "field 'mYearWheelView'", WheelView.class);
    target.mDateWheelView = Utils.findRequiredViewAsType(source, R.id.date_wv, "field 'mDateWheelView'", WheelView.class);
    target.mMonthWheelView = Utils.findRequiredViewAsType(source, R.id.month_wv, "field 'mMonthWheelView'", WheelView.class);
    target.mDayWheelView = Utils.findRequiredViewAsType(source, R.id.day_wv, "field 'mDayWheelView'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'onViewClicked'");
    target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", Button.class);
    btnContinueView = view;
    // Debouncing listener, so a rapid second tap is not passed on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.date_view_layout = Utils.findRequiredViewAsType(source, R.id.date_view_layout, "field 'date_view_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_last_back, "field 'iv_last_back' and method 'onViewClicked'");
    target.iv_last_back = Utils.castView(view, R.id.iv_last_back, "field 'iv_last_back'", ImageView.class);
    ivLastBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_last_period_title = Utils.findRequiredViewAsType(source, R.id.tv_last_period_title, "field 'tv_last_period_title'", TextView.class);
    target.tv_last_period_title2 = Utils.findRequiredViewAsType(source, R.id.tv_last_period_title2, "field 'tv_last_period_title2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LastPeriodActivity target = this.target;
    // Guards against double unbinding: target is nulled on the first call, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYearWheelView = null;
    target.mDateWheelView = null;
    target.mMonthWheelView = null;
    target.mDayWheelView = null;
    target.btn_continue = null;
    target.date_view_layout = null;
    target.iv_last_back = null;
    target.tv_last_period_title = null;
    target.tv_last_period_title2 = null;

    // Removing listeners keeps the views from holding a reference back to the cleared activity.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    ivLastBackView.setOnClickListener(null);
    ivLastBackView = null;
  }
}
