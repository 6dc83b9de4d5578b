/*
 * A pill-shaped text chip with two looks. toggle() flips selected and calls updateStyle, which
 * builds a fresh rounded drawable and text colour from that flag.
 */
package com.facebook.ads.internal.view.adreporting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.facebook.ads.o.v.a.y;

public class ToggleTextView extends TextView {

  public static final int PADDING_HORIZONTAL = (int)(16 * y.b);
  public static final int PADDING_VERTICAL = (int)(12 * y.b);
  /**
   * Assigning it directly skips updateStyle; toggle() keeps the look in step.
   */
  public boolean selected = false;

  public ToggleTextView(Context context) {
    super(context);

    // Applies the unselected look before the view is first shown.
    updateStyle();
    setPadding(PADDING_HORIZONTAL, PADDING_VERTICAL, PADDING_HORIZONTAL, PADDING_VERTICAL);
  }

  public void toggle() {
    selected = !selected;
    updateStyle();
  }

  public final void updateStyle() {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setShape(GradientDrawable.RECTANGLE);

    drawable.setColor(selected ? 0xff3578e5: 0xffebedf0);
    // 50 is a literal pixel radius, not scaled by y.b.
    drawable.setCornerRadius(50);
    y.e(this, drawable);
    setTextColor(selected ? Color.WHITE: 0xff606770);
  }
}
