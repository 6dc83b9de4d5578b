/*
 * The constructor fills the fragment's three view fields from source, and unbind sets them back to
 * null, once per binding.
 */
package com.tellevan.snf.mfol.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.snf.mfol.R;

/**
 * Binds the pager, the header radio group and its scroll view of fragment_4 to MainFragment4's
 * fields; every lookup is required.
 */
public class MainFragment4_ViewBinding implements Unbinder {
  public MainFragment4 target;

  @UiThread
  public MainFragment4_ViewBinding(MainFragment4 target, View source) {
    this.target = target;

    // Field names differ from their ids (vp for vp_statistics, srv_header for hrv_header); the
    // quoted text names the field in the missing-view error.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_statistics, "field 'vp'", ViewPager.class);
    target.rg_header = Utils.findRequiredViewAsType(source, R.id.rg_header, "field 'rg_header'", RadioGroup.class);
    target.srv_header = Utils.findRequiredViewAsType(source, R.id.hrv_header, "field 'srv_header'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment4 target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.rg_header = null;
    target.srv_header = null;
  }
}
