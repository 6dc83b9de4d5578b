/*
 * Draws one horizontal menu row: a tinted icon on the left and a vertical text column holding a
 * bold title and, when given, a smaller subtitle. The constructor builds the empty row, and
 * setOption fills it and picks the vertical padding from whether a description exists. A row with
 * a subtitle gets PADDING (8 units) above and below. A title-only row gets 14.5 units.
 */
package com.facebook.ads.internal.view.adreporting;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.o.v.a.y;
import com.facebook.ads.o.v.b.b;
import com.facebook.ads.o.v.b.c_2;

public class OptionRowView extends LinearLayout {
  public static final int PADDING = (int)(8 * y.b);
  public static final int SHORT_VERTICAL_PADDING = (int)(14.5 * y.b);
  public static final int ICON_SIZE = (int)(20 * y.b);
  /**
   * A single static instance shared by the text column, the title and every subtitle across all
   * rows.
   */
  public static final LinearLayout.LayoutParams FULL_WIDTH_PARAMS = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

  public final ImageView icon;
  public final TextView title;
  public final LinearLayout textContainer;

  public OptionRowView(Context context) {
    super(context);

    icon = new ImageView(context);
    icon.setColorFilter(0xff606770);

    LayoutParams iconParams = new LayoutParams(ICON_SIZE, ICON_SIZE);
    iconParams.gravity = Gravity.CENTER_VERTICAL;
    icon.setLayoutParams(iconParams);

    textContainer = new LinearLayout(context);
    textContainer.setOrientation(LinearLayout.VERTICAL);
    // Indents the text 2*PADDING from the icon.
    textContainer.setPadding(PADDING * 2, 0, 0, 0);
    textContainer.setLayoutParams(FULL_WIDTH_PARAMS);

    title = new TextView(context);
    y.j(title, true, 16);
    title.setTextColor(0xff1c1e21);

    textContainer.addView(title, FULL_WIDTH_PARAMS);

    setOrientation(LinearLayout.HORIZONTAL);
    addView(icon);
    addView(textContainer);
  }

  /**
   * Each call with a non-empty description appends another subtitle, so a row should be set up
   * once.
   */
  public void setOption(b icon, String title, String description) {
    this.icon.setImageBitmap(c_2.b(icon));
    this.title.setText(title);

    int paddings;
    // TextUtils.isEmpty treats both null and "" as no description.
    if (!TextUtils.isEmpty(description)) {
      paddings = PADDING;
      TextView subtitle = new TextView(getContext());
      y.j(subtitle, false, 14);
      subtitle.setTextColor(0xff606770);
      subtitle.setText(description);
      textContainer.addView(subtitle, FULL_WIDTH_PARAMS);
    } else {
      paddings = SHORT_VERTICAL_PADDING;
    }

    setPadding(0, paddings, 0, paddings);
  }
}
