/*
 * Wires MainFragment1's view fields to the views found under a source view and routes taps on
 * eleven of them to target.onViewClicked, under ButterKnife's Unbinder contract. The constructor
 * looks up each id under source, casting where the fragment field has a specific type, and keeps
 * every clickable view in its own field so unbind can later detach that listener. unbind may be
 * called once: it nulls the fragment's view fields and removes the listeners, and a second call
 * throws.
 */
package com.tellevan.snf.mfol.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.ms.banner.Banner;
import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.slidemenu.SlideMenuLayout;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class MainFragment1_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  public MainFragment1 target;

  /**
   * Each of these eleven fields holds a view that received a click listener, kept only so unbind
   * can remove that listener; feedbackView, aboutView and myView have no matching field on the
   * fragment.
   */
  public View moreAppCloseView;
  public View helpView;
  public View todayView;
  public View today2View;
  public View tipsView;
  public View recordView;
  public View settingMoreView;
  public View mDateView;
  public View feedbackView;
  public View aboutView;
  public View myView;

  /**
   * Must run on the UI thread because it attaches listeners to views; source is the root under
   * which every id below is searched.
   */
  @UiThread
  public MainFragment1_ViewBinding(final MainFragment1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, if the id is
    // absent under source, so a layout missing any of these ids fails here instead of later with a
    // null field.
    view = Utils.findRequiredView(source, R.id.iv_more_app_close, "field 'iv_more_app_close' and method 'onViewClicked'");
    // castView throws IllegalStateException if the found view is not an ImageView, so changing the
    // element's type in the layout breaks binding at this point.
    target.iv_more_app_close = Utils.castView(view, R.id.iv_more_app_close, "field 'iv_more_app_close'", ImageView.class);
    moreAppCloseView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread runs the reset it
    // posts after the previous click; its flag is static, so one tap briefly blocks all these
    // views, not just this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here passes the tapped view to the same onViewClicked, so the view's id
        // is the only thing that tells the eleven sources apart.
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call and fails the same way on a missing or mistyped view.
    target.iv_more_app_ad = Utils.findRequiredViewAsType(source, R.id.iv_more_app_ad, "field 'iv_more_app_ad'", ImageView.class);
    target.banner_more = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'banner_more'", Banner.class);
    target.red_point = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'red_point'", TextView.class);
    target.red_points = Utils.findRequiredViewAsType(source, R.id.red_points, "field 'red_points'", TextView.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    target.iv_new_updates = Utils.findRequiredViewAsType(source, R.id.iv_new_updates, "field 'iv_new_updates'", ImageView.class);
    target.v_edit = Utils.findRequiredViewAsType(source, R.id.v_edit, "field 'v_edit'", ImageView.class);
    target.v_1 = Utils.findRequiredViewAsType(source, R.id.v_1, "field 'v_1'", ImageView.class);
    target.v_2 = Utils.findRequiredViewAsType(source, R.id.v_2, "field 'v_2'", ImageView.class);
    target.v_3 = Utils.findRequiredViewAsType(source, R.id.v_3, "field 'v_3'", ImageView.class);
    target.v_4 = Utils.findRequiredViewAsType(source, R.id.v_4, "field 'v_4'", ImageView.class);
    target.v_5 = Utils.findRequiredViewAsType(source, R.id.v_5, "field 'v_5'", ImageView.class);
    // v_bg is bound as a plain View, so no cast is made and any view class in the layout is
    // accepted for this id.
    target.v_bg = Utils.findRequiredView(source, R.id.v_bg, "field 'v_bg'");
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'iv_help' and method 'onViewClicked'");
    target.iv_help = Utils.castView(view, R.id.iv_help, "field 'iv_help'", ImageView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'tv_today' and method 'onViewClicked'");
    target.tv_today = Utils.castView(view, R.id.tv_today, "field 'tv_today'", TextView.class);
    todayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_future = Utils.findRequiredViewAsType(source, R.id.tv_future, "field 'tv_future'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_today2, "field 'tv_today2' and method 'onViewClicked'");
    target.tv_today2 = Utils.castView(view, R.id.tv_today2, "field 'tv_today2'", TextView.class);
    today2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_last = Utils.findRequiredViewAsType(source, R.id.tv_last, "field 'tv_last'", TextView.class);
    target.tv_decount = Utils.findRequiredViewAsType(source, R.id.tv_decount, "field 'tv_decount'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_tips, "field 'iv_tips' and method 'onViewClicked'");
    target.iv_tips = Utils.castView(view, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    tipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rly_bottom = Utils.findRequiredViewAsType(source, R.id.rly_bottom, "field 'rly_bottom'", RelativeLayout.class);
    target.lly_bottom = Utils.findRequiredViewAsType(source, R.id.lly_bottom, "field 'lly_bottom'", LinearLayout.class);
    target.rly_tips = Utils.findRequiredViewAsType(source, R.id.rly_tips, "field 'rly_tips'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lly_record, "field 'lly_record' and method 'onViewClicked'");
    target.lly_record = Utils.castView(view, R.id.lly_record, "field 'lly_record'", LinearLayout.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rv_baby = Utils.findRequiredViewAsType(source, R.id.rv_baby, "field 'rv_baby'", DiscreteScrollView.class);
    target.rly_list = Utils.findRequiredViewAsType(source, R.id.rly_list, "field 'rly_list'", RelativeLayout.class);
    // The field name differs from the id here: slideMenuLayout is read from R.id.mainSlideMenu, so
    // renaming either side needs this line updated.
    target.slideMenuLayout = Utils.findRequiredViewAsType(source, R.id.mainSlideMenu, "field 'slideMenuLayout'", SlideMenuLayout.class);
    target.rl_main_cycle_frame = Utils.findRequiredViewAsType(source, R.id.rl_main_cycle_frame, "field 'rl_main_cycle_frame'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_more, "field 'rl_setting_more' and method 'onViewClicked'");
    // The element with this id must be a ConstraintLayout or a subclass, or castView throws.
    target.rl_setting_more = Utils.castView(view, R.id.rl_setting_more, "field 'rl_setting_more'", ConstraintLayout.class);
    settingMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl_main_cycle_calender = Utils.findRequiredViewAsType(source, R.id.rl_main_cycle_calender, "field 'rl_main_cycle_calender'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_m_date, "field 'tv_m_date' and method 'onViewClicked'");
    target.tv_m_date = Utils.castView(view, R.id.tv_m_date, "field 'tv_m_date'", TextView.class);
    mDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // CalendarLayout and CalendarView come from the calendarview library; the cast fails if the
    // layout declares a different class for either id.
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.tv_cycle_date = Utils.findRequiredViewAsType(source, R.id.tv_cycle_date, "field 'tv_cycle_date'", TextView.class);
    // These last three ids are bound for clicks only: no fragment field receives them, so the
    // listener-holding field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.rl_setting_feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my, "method 'onViewClicked'");
    myView = view;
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
    MainFragment1 target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so the guard above trips on any later call, even if a step below
    // throws.
    this.target = null;

    // Nulling every bound field drops the fragment's references to the view tree, so destroyed
    // views can be collected while the fragment instance itself stays alive.
    target.iv_more_app_close = null;
    target.iv_more_app_ad = null;
    target.banner_more = null;
    target.red_point = null;
    target.red_points = null;
    target.iv_new_update = null;
    target.iv_new_updates = null;
    target.v_edit = null;
    target.v_1 = null;
    target.v_2 = null;
    target.v_3 = null;
    target.v_4 = null;
    target.v_5 = null;
    target.v_bg = null;
    target.iv_help = null;
    target.tv_today = null;
    target.tv_future = null;
    target.tv_today2 = null;
    target.tv_last = null;
    target.tv_decount = null;
    target.tv_tips = null;
    target.iv_tips = null;
    target.rly_bottom = null;
    target.lly_bottom = null;
    target.rly_tips = null;
    target.lly_record = null;
    target.rv_baby = null;
    target.rly_list = null;
    target.slideMenuLayout = null;
    target.rl_main_cycle_frame = null;
    target.rl_setting_more = null;
    target.rl_main_cycle_calender = null;
    target.tv_m_date = null;
    target.calendarLayout = null;
    target.calendarView = null;
    target.tv_cycle_date = null;

    // Listeners are removed before the view fields are cleared because each anonymous listener
    // captures target; a listener left attached would keep the fragment reachable from the old
    // view.
    moreAppCloseView.setOnClickListener(null);
    moreAppCloseView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    todayView.setOnClickListener(null);
    todayView = null;
    today2View.setOnClickListener(null);
    today2View = null;
    tipsView.setOnClickListener(null);
    tipsView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    settingMoreView.setOnClickListener(null);
    settingMoreView = null;
    mDateView.setOnClickListener(null);
    mDateView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    myView.setOnClickListener(null);
    myView = null;
  }
}
