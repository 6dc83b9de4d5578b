/*
 * Looks up the home screen's header, divider, WebView and tab group in the source view and stores
 * them in the activity's fields; unlike the help screen binding, it attaches no click listeners.
 * unbind clears those fields exactly once.
 */
package com.tellevan.snf.mfol.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.snf.mfol.R;

public class HomeActivity_ViewBinding implements Unbinder {
    public HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.include_layout = Utils.findRequiredViewAsType(source, R.id.include_layout, "field 'include_layout'", RelativeLayout.class);
        // findRequiredView is used without a type because v_line is a plain View field; a missing
        // id still throws.
        target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
        target.wb = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wb'", WebView.class);
        target.rg_item = Utils.findRequiredViewAsType(source, R.id.rg_item, "field 'rg_item'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind throws because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the activity's references to views from the unbound layout.
        target.include_layout = null;
        target.v_line = null;
        target.wb = null;
        target.rg_item = null;
    }
}
