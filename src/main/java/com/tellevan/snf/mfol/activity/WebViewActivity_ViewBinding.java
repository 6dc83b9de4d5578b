/*
 * Wires a WebViewActivity to its views. The constructor looks up the progress bar and web view by
 * id, stores them in the activity's fields, and attaches a debounced click listener to the back
 * view that forwards to onViewClicked. unbind reverses all of this and works only once; a second
 * call throws IllegalStateException.
 */
package com.tellevan.snf.mfol.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellevan.snf.mfol.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity target;

  public View feedbackBackView;

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.pbWebBase = Utils.findRequiredViewAsType(source, R.id.pb_web_base, "field 'pbWebBase'", ProgressBar.class);
    target.webBase = Utils.findRequiredViewAsType(source, R.id.web_base, "field 'webBase'", WebView.class);
    // Kept in feedbackBackView so unbind can later remove the listener from this same view.
    view = Utils.findRequiredView(source, R.id.iv_feedback_back, "method 'onViewClicked'");
    feedbackBackView = view;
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
    WebViewActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbWebBase = null;
    target.webBase = null;

    feedbackBackView.setOnClickListener(null);
    feedbackBackView = null;
  }
}
