/*
 * Butter Knife style binder for MainFragment2: the constructor copies five required views from
 * source into the fragment's fields and wraps both start buttons in debouncing listeners that
 * forward to target.onClick, and unbind undoes all of it. The fragment must call unbind once when
 * its view goes away, and only once, because the cleared target is how a second call is caught.
 */
package com.tellevan.snf.mfol.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellevan.snf.mfol.R;

/**
 * Binds the two panels of the second tab and routes the two start buttons to onClick.
 */
public class MainFragment2_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  public MainFragment2 target;

  /**
   * The two button views are kept only so unbind can take their listeners off again.
   */
  public View gsStartView;
  public View startView;

  @UiThread
  public MainFragment2_ViewBinding(final MainFragment2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks the id or the view is of another class; the
    // quoted text names the field in that error.
    target.hsv_tab2 = Utils.findRequiredViewAsType(source, R.id.hsv_tab2, "field 'hsv_tab2'", HorizontalScrollView.class);
    target.lly_td_layout = Utils.findRequiredViewAsType(source, R.id.lly_td_layout, "field 'lly_td_layout'", LinearLayout.class);
    target.lly_gs_layout = Utils.findRequiredViewAsType(source, R.id.lly_gs_layout, "field 'lly_gs_layout'", LinearLayout.class);
    target.tab2_v1 = Utils.findRequiredViewAsType(source, R.id.tab2_v1, "field 'tab2_v1'", ImageView.class);
    target.tab2_v2 = Utils.findRequiredViewAsType(source, R.id.tab2_v2, "field 'tab2_v2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_gs_start, "method 'onClick'");
    gsStartView = view;
    // Rapid repeat taps are filtered before doClick runs, so one tap on the start button reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'onClick'");
    startView = view;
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
    MainFragment2 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hsv_tab2 = null;
    target.lly_td_layout = null;
    target.lly_gs_layout = null;
    target.tab2_v1 = null;
    target.tab2_v2 = null;

    // Detaching the listeners stops the buttons from calling back into a fragment whose views are
    // gone.
    gsStartView.setOnClickListener(null);
    gsStartView = null;
    startView.setOnClickListener(null);
    startView = null;
  }
}
