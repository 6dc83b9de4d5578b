/*
 * Drives a bottom-panel flow over the whole view: buildOptionsMenu shows up to three option rows,
 * and tapping the hide or report row records selectedAction and replaces the panel with an f_2
 * form wired to listener. The listener moves forward (b, stackDepth up) into another form or into
 * the full-height AdReportView, and back (a with info, stackDepth down) to a form or to the menu.
 * Throughout, reporter collects the path and sendPendingReport hands it to eventDispatcher.
 * initialize must run first, because reporter stays null until it does. Backdrop taps, the
 * ad-choices row and onPause all end by sending.
 */
package com.facebook.ads.internal.view.adreporting;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Explode;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.view.adreporting.f_2;
import com.facebook.ads.o.e.a;
import com.facebook.ads.o.e.c_2;
import com.facebook.ads.o.v.a.y;
import com.facebook.ads.o.v.b.b;

public class AdReportFlowView extends RelativeLayout {
  /**
   * Base spacing: 8 times y.b, truncated to int. Panels use twice this horizontally and once
   * vertically.
   */
  public static final int PADDING = (int) (8 * y.b);

  public final com.facebook.ads.o.q.c_2 eventDispatcher;
  public final com.facebook.ads.o.y.a callback;
  public final com.facebook.ads.o.y.a.a_2 broadcaster;
  /**
   * Every form and completion view built here gets this one object, so all navigation inside them
   * returns through these four callbacks.
   */
  public final com.facebook.ads.o.y.a.b listener = new com.facebook.ads.o.y.a.b() {
    @Override
    public void a() {
      broadcaster.a("com.facebook.ads.adreporting.FINISH_AD_REPORTING_FLOW");
    }

    @Override
    public void a(c_2 adReportInfo) {
      // Step back. This undoes the depth added on the way in, and a null g() rebuilds the menu
      // rows instead of showing a form.
      stackDepth--;
      if (adReportInfo.g() == null) {
        buildOptionsMenu();
      } else {
        showReportForm(adReportInfo.g());
      }
    }

    @Override
    public void b() {
      // a.u is read twice; it is parsed and passed on only when non-empty, while reporter.f() runs
      // either way.
      if (!TextUtils.isEmpty(a.u(getContext()))) {
        com.facebook.ads.o.v.c.f_2.d(
            new com.facebook.ads.o.v.c.f_2(),
            getContext(),
            Uri.parse(a.u(getContext())),
            placementId);
      }
      reporter.f();
    }

    @Override
    public void b(c_2 adReportInfo) {
      // Depth rises before showReportForm so its reporter.d call logs the new depth. An empty f()
      // list ends at the completion view instead of another form. Example: menu 0, tap report 1,
      // pick a category 2, step back 1.
      stackDepth++;
      reporter.b(adReportInfo.a());
      if (adReportInfo.f().isEmpty()) {
        showAdReportView(adReportInfo);
      } else {
        showReportForm(adReportInfo);
      }
    }
  };
  public final String placementId;

  /**
   * Null until initialize(); every method below dereferences it without a check.
   */
  public com.facebook.ads.o.e.b reporter;
  /**
   * Counts forward steps from the menu. The hide and report rows and listener.b add one, and
   * listener.a with info removes one.
   */
  public int stackDepth = 0;
  /**
   * Stays NONE until the hide or report row is tapped. With NONE, showAdReportView shows nothing
   * and showReportForm uses the hide variants.
   */
  public com.facebook.ads.o.e.b.a selectedAction = com.facebook.ads.o.e.b.a.NONE;

  public AdReportFlowView(
      Context context,
      com.facebook.ads.o.q.c_2 eventDispatcher,
      com.facebook.ads.o.y.a callback,
      com.facebook.ads.o.y.a.a_2 broadcaster,
      String placementId) {
    super(context);
    this.eventDispatcher = eventDispatcher;
    this.callback = callback;
    this.broadcaster = broadcaster;
    this.placementId = placementId;

    y.d(this, 0x99000000);

    // The panel and forms are clickable and consume their own taps, so only taps on the
    // surrounding area reach this listener. It clears the flow, notifies callback and sends what
    // was collected.
    setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View view) {
            clearViews();
            callback.d(true);
            sendPendingReport();
          }
        });
  }

  /**
   * Call once before use. It creates the reporter, calls callback.a(true), then shows the first
   * menu.
   */
  public void initialize() {
    reporter = new com.facebook.ads.o.e.b();
    callback.a(true);
    buildOptionsMenu();
  }

  /**
   * Sends whatever the flow collected so far when the host pauses, subject to reporter.h().
   */
  public void onPause() {
    sendPendingReport();
  }

  /**
   * true gives MATCH_PARENT height, used for the completion view. false lets the panel wrap its
   * rows. Both are pinned to the bottom edge.
   */
  public static RelativeLayout.LayoutParams createBottomLayoutParams(boolean fillEntireScreen) {
    RelativeLayout.LayoutParams bottomContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fillEntireScreen ? ViewGroup.LayoutParams.MATCH_PARENT: ViewGroup.LayoutParams.WRAP_CONTENT);
    bottomContainerParams.addRule(ALIGN_PARENT_BOTTOM);

    return bottomContainerParams;
  }

  public final void buildOptionsMenu() {
    // Runs on every menu build, including when listener.a steps back with a null g().
    reporter.a();
    // The info object is captured by the click listener, so the form opens with the same object
    // that decided this row's visibility.
    final c_2 hideInfo = a.k(getContext());
    OptionRowView hideOptionRow = new OptionRowView(getContext());
    hideOptionRow.setOption(
        b.HIDE_AD,
        a.i(getContext()),
        a.j(getContext()));
    hideOptionRow.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View view) {
            selectedAction = com.facebook.ads.o.e.b.a.HIDE;
            stackDepth++;
            showReportForm(hideInfo);
          }
        });

    final c_2 reportInfo = a.n(getContext());
    OptionRowView reportOptionRow = new OptionRowView(getContext());
    reportOptionRow.setOption(
        b.REPORT_AD,
        a.l(getContext()),
        a.m(getContext()));

    reportOptionRow.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View view) {
            selectedAction = com.facebook.ads.o.e.b.a.REPORT;
            stackDepth++;
            showReportForm(reportInfo);
          }
        });

    // Added unconditionally. Its empty description gives it the taller single-line padding in
    // OptionRowView.
    OptionRowView adChoicesOptionRow = new OptionRowView(getContext());
    adChoicesOptionRow.setOption(
        b.INTERSTITIAL_AD_CHOICES,
        a.s(getContext()),
        "");
    adChoicesOptionRow.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View view) {
            // Leaves the flow at once: views are cleared and callback notified before a.t's value
            // is handled, then reporter.e() runs and the report is sent.
            clearViews();
            callback.d(true);
            if (!TextUtils.isEmpty(a.t(getContext()))) {
              com.facebook.ads.o.v.c.f_2.d(
                  new com.facebook.ads.o.v.c.f_2(),
                  getContext(),
                  Uri.parse(a.t(getContext())),
                  placementId);
            }
            reporter.e();
            sendPendingReport();
          }
        });

    LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    LinearLayout reportContainer = new LinearLayout(getContext());
    reportContainer.setClickable(true);
    reportContainer.setOrientation(LinearLayout.VERTICAL);
    reportContainer.setPadding(PADDING * 2, PADDING, PADDING * 2, PADDING);
    y.d(reportContainer, Color.WHITE);

    // The hide and report rows appear only when their info lists one or more entries in f().
    if (hideInfo.f().size() > 0) {
      reportContainer.addView(hideOptionRow, rowLayoutParams);
    }

    if (reportInfo.f().size() > 0) {
      reportContainer.addView(reportOptionRow, rowLayoutParams);
    }

    reportContainer.addView(adChoicesOptionRow, rowLayoutParams);

    // The transition is started before the old children are removed and the new panel added.
    animateTransition();
    removeAllViews();
    addView(reportContainer, createBottomLayoutParams(false));
  }

  public final void showReportForm(c_2 reportCategoryInfo) {
    // Logged with the current depth, so callers adjust stackDepth before calling.
    reporter.d(selectedAction, stackDepth);
    // Any action other than REPORT, including NONE, falls back to the hide title and icon.
    boolean reportAction = selectedAction == com.facebook.ads.o.e.b.a.REPORT;

    f_2 reportAdFormView = new f_2(
        getContext(),
        reportCategoryInfo,
        listener,
        reportAction ? a.l(getContext()) : a.i(getContext()),
        reportAction ? b.REPORT_AD : b.HIDE_AD);

    // Being clickable keeps taps inside the form from reaching the backdrop listener.
    reportAdFormView.setClickable(true);
    y.d(reportAdFormView, Color.WHITE);
    reportAdFormView.setPadding(PADDING * 2, PADDING, PADDING * 2, PADDING);

    animateTransition();
    removeAllViews();
    addView(reportAdFormView, createBottomLayoutParams(false));
  }

  public final void animateTransition() {
    // Lollipop (API 21) and later run the bounds change and explode together; older versions take
    // the y.f path.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      TransitionSet transitionSet = new TransitionSet();
      transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);
      transitionSet.addTransition(new ChangeBounds()).addTransition(new Explode());
      y.h(this, transitionSet);
    } else {
      y.f(this);
    }
  }

  public final void sendPendingReport() {
    // Sends only when reporter.h() is true, then calls reporter.i().
    if (reporter.h()) {
      eventDispatcher.f(placementId, reporter.g());
      reporter.i();
    }
  }

  public final void clearViews() {
    // y.m and y.l bracket the removal of all children.
    y.m(this);
    removeAllViews();
    y.l(this);
  }

  public final void showAdReportView(c_2 reportCategoryInfo) {
    // Returns with nothing shown, although listener.b has already raised stackDepth by this point.
    if (selectedAction == com.facebook.ads.o.e.b.a.NONE) {
      return;
    }
    reporter.c(selectedAction);

    boolean reportAdAction = selectedAction == com.facebook.ads.o.e.b.a.REPORT;
    AdReportView.Builder adReportViewBuilder = new AdReportView.Builder(getContext(), listener);
    adReportViewBuilder.setTitle(
        reportAdAction ? a.q(getContext()) : a.p(getContext()));
    adReportViewBuilder.setSubtitle(a.r(getContext()));

    adReportViewBuilder.setActionText(reportCategoryInfo.c());
    adReportViewBuilder.setIcon(reportAdAction ? b.REPORT_AD : b.HIDE_AD);
    // The report and hide actions get different circle colours for the body icon.
    adReportViewBuilder.setIconColor(reportAdAction ? 0xfff7923b : 0xff3578e5);

    AdReportView reportCompletionView = adReportViewBuilder.build();

    // Uses y.f rather than animateTransition, and createBottomLayoutParams(true) makes the view
    // fill the height.
    y.f(this);
    removeAllViews();
    addView(reportCompletionView, createBottomLayoutParams(true));
  }
}
