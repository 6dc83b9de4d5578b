/*
 * Connects STDActivity's fields to the views in its layout and routes their clicks to
 * onViewClicked. The constructor looks up each required view in source, checks its type and stores
 * it on target. Six clickable views get a debouncing listener and are also kept in fields here, so
 * that unbind can detach them. unbind nulls the activity's view fields and the listeners, and may
 * be called once; a second call throws.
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
import com.tellevan.snf.mfol.view.BETextView;

public class STDActivity_ViewBinding implements Unbinder {
  public STDActivity target;

  /**
   * These references exist so unbind can remove click listeners; v_td_start and tv_syjl are
   * clickable but have no field on the activity.
   */
  public View tvBackView;

  public View ivBackView;

  public View betClickView;

  public View tvCancleView;

  public View vTdStartView;

  public View tvSyjlView;

  @UiThread
  public STDActivity_ViewBinding(final STDActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and the method, and a missing id makes the lookup throw
    // with that text.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onViewClicked'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    tvBackView = view;
    // The debouncing listener ignores further clicks on any such listener until the main thread
    // has run its queued work, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and cast in one call.
    target.tv_td_start = Utils.findRequiredViewAsType(source, R.id.tv_td_start, "field 'tv_td_start'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bet_click, "field 'bet_click' and method 'onViewClicked'");
    target.bet_click = Utils.castView(view, R.id.bet_click, "field 'bet_click'", BETextView.class);
    betClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_c = Utils.findRequiredViewAsType(source, R.id.tv_c, "field 'tv_c'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tv_cancle' and method 'onViewClicked'");
    target.tv_cancle = Utils.castView(view, R.id.tv_cancle, "field 'tv_cancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bet_decount = Utils.findRequiredViewAsType(source, R.id.bet_decount, "field 'bet_decount'", BETextView.class);
    target.bet_times = Utils.findRequiredViewAsType(source, R.id.bet_times, "field 'bet_times'", BETextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // Looked up only to carry the click listener, since the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.v_td_start, "method 'onViewClicked'");
    vTdStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_syjl, "method 'onViewClicked'");
    tvSyjlView = view;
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
    STDActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the views already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_back = null;
    target.iv_back = null;
    target.tv_td_start = null;
    target.bet_click = null;
    target.tv_c = null;
    target.tv_cancle = null;
    target.bet_decount = null;
    target.bet_times = null;
    target.tv_tips = null;

    // Removing the listeners drops their references to the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    betClickView.setOnClickListener(null);
    betClickView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    vTdStartView.setOnClickListener(null);
    vTdStartView = null;
    tvSyjlView.setOnClickListener(null);
    tvSyjlView = null;
  }
}
