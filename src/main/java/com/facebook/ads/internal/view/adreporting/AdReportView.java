/*
 * Builds a completion screen once, from a Builder, as three stacked children. At the top is a
 * close button that calls listener.a(). In the middle is a body holding a circular tinted icon,
 * title, subtitle and a pill-shaped button with a checkmark and the action text. At the bottom is
 * a footer row that calls listener.b() when tapped. The header is pinned to the top and the footer
 * to the bottom. The body is laid out between them through RelativeLayout rules keyed on their
 * ids. All sizes are dp-style constants multiplied by y.b and truncated to int.
 */
package com.facebook.ads.internal.view.adreporting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.o.e.a;
import com.facebook.ads.o.v.a.y;
import com.facebook.ads.o.v.b.b;
import com.facebook.ads.o.v.b.c_2;

public class AdReportView extends RelativeLayout {
  public static final int PADDING_LARGE = (int)(16 * y.b);
  public static final int PADDING_MEDIUM = (int)(12 * y.b);
  public static final int PADDING_SMALL = (int)(8 * y.b);

  public static final int HEADER_SIZE = (int)(44 * y.b);
  public static final int HEADER_PADDING = (int)(10 * y.b);
  /**
   * Margin plus HEADER_PADDING gives about 16 units, so the close glyph sits at the same inset as
   * the footer margins. Example with y.b at 1.5: 24 - 15 = 9 px margin.
   */
  public static final int HEADER_MARGIN = PADDING_LARGE - HEADER_PADDING;
  /**
   * With ICON_PADDING on every side, 75 - 2*25 leaves 25 units for the glyph inside the circle.
   */
  public static final int ICON_SIZE = (int)(75 * y.b);
  public static final int ICON_PADDING = (int)(25 * y.b);
  public static final int FOOTER_ICON_SIZE = (int)(16 * y.b);

  /**
   * Read only when the close button or footer is tapped.
   */
  public final com.facebook.ads.o.y.a.b listener;

  /**
   * Every setter returns this for chaining. Fields left unset stay null or 0 and are passed to the
   * views as they are.
   */
  public static class Builder {
    public Context context;
    public int iconColor;
    public b icon;
    public String title;
    public String subtitle;
    public String actionText;
    public com.facebook.ads.o.y.a.b listener;

    public Builder(Context context, com.facebook.ads.o.y.a.b listener) {
      this.context = context;
      this.listener = listener;
    }

    public Builder setIcon(b icon) {
      this.icon = icon;
      return this;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setIconColor(int iconColor) {
      this.iconColor = iconColor;
      return this;
    }

    public Builder setSubtitle(String subtitle) {
      this.subtitle = subtitle;
      return this;
    }

    public Builder setActionText(String actionText) {
      this.actionText = actionText;
      return this;
    }

    public AdReportView build() {
      return new AdReportView(this);
    }
  }

  /**
   * Views are built in header, body, footer order, and each gets y.c before the body's rules read
   * header.getId() and footer.getId().
   */
  public AdReportView(Builder builder) {
    super(builder.context);

    listener = builder.listener;

    y.d(this, Color.WHITE);
    // Clickable so taps on the screen are consumed here rather than by views behind it.
    setClickable(true);

    View header = getHeaderView();
    View body = createBodyView(builder);
    View footer = getFooterView();

    y.c(header);
    y.c(body);
    y.c(footer);

    LayoutParams headerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

    // The body takes the space between header and footer. CENTER_IN_PARENT together with the
    // container's CENTER gravity keeps its content in the middle.
    LayoutParams bodyParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    bodyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    bodyParams.addRule(RelativeLayout.BELOW, header.getId());
    bodyParams.addRule(RelativeLayout.ABOVE, footer.getId());

    LayoutParams footerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // The footer's side and bottom margins equal PADDING_LARGE, matching the visible inset of the
    // close glyph.
    footerParams.setMargins(PADDING_LARGE, 0, PADDING_LARGE, PADDING_LARGE);

    addView(header, headerParams);
    addView(body, bodyParams);
    addView(footer, footerParams);
  }

  private View getHeaderView() {
    ImageView closeButton = new ImageView(getContext());
    closeButton.setPadding(HEADER_PADDING, HEADER_PADDING, HEADER_PADDING, HEADER_PADDING);
    closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    // The close image comes from c_2.b, like every other bitmap in this class.
    closeButton.setImageBitmap(c_2.b(b.INTERSTITIAL_CLOSE));
    closeButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            listener.a();
          }
        });

    LinearLayout header = new LinearLayout(getContext());
    header.setOrientation(LinearLayout.HORIZONTAL);

    // A HEADER_SIZE square that includes HEADER_PADDING on each side, so the drawn glyph spans 44
    // - 2*10 = 24 units.
    LinearLayout.LayoutParams closeButtonParams = new LinearLayout.LayoutParams(HEADER_SIZE, HEADER_SIZE);
    closeButtonParams.setMargins(HEADER_MARGIN, HEADER_MARGIN, HEADER_MARGIN, HEADER_MARGIN);

    header.addView(closeButton, closeButtonParams);

    return header;
  }

  private View getFooterView() {
    ImageView icon = new ImageView(getContext());
    icon.setImageBitmap(c_2.b(b.SETTINGS));
    // Same tint as the footer text and the done button background.
    icon.setColorFilter(0xff3578e5);

    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(FOOTER_ICON_SIZE, FOOTER_ICON_SIZE);
    iconParams.gravity = Gravity.CENTER;

    TextView title = new TextView(getContext());
    y.j(title, false, 16);
    title.setTextColor(0xff3578e5);
    title.setPadding(PADDING_SMALL, PADDING_SMALL, PADDING_SMALL, PADDING_SMALL);
    title.setText(a.o(getContext()));

    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    titleParams.gravity = Gravity.CENTER;

    LinearLayout footer = new LinearLayout(getContext());
    footer.setOrientation(LinearLayout.HORIZONTAL);
    footer.setGravity(Gravity.CENTER);
    // The whole footer row, not only its text, is the tap target for listener.b().
    footer.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View v) {
            listener.b();
          }
        });
    footer.addView(icon, iconParams);
    footer.addView(title, titleParams);

    return footer;
  }

  public final View createBodyView(Builder builder) {
    ImageView icon = new ImageView(getContext());
    icon.setPadding(ICON_PADDING, ICON_PADDING, ICON_PADDING, ICON_PADDING);
    // The bitmap is tinted by the colour filter, while y.e sets the oval drawable behind it. An
    // unset iconColor of 0 makes that oval transparent.
    icon.setImageBitmap(c_2.b(builder.icon));
    icon.setColorFilter(Color.WHITE);

    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ICON_SIZE, ICON_SIZE);

    GradientDrawable drawable = new GradientDrawable();
    drawable.setShape(GradientDrawable.OVAL);
    drawable.setColor(builder.iconColor);
    y.e(icon, drawable);

    iconParams.gravity = Gravity.CENTER;
    // No top margin, so the icon's top is set by the body's centering.
    iconParams.setMargins(PADDING_LARGE, 0, PADDING_LARGE, PADDING_LARGE);

    TextView title = new TextView(getContext());
    y.j(title, true, 20);
    title.setTextColor(0xff1c1e21);
    title.setText(builder.title);
    title.setGravity(Gravity.CENTER);

    LinearLayout.LayoutParams titleParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    titleParams.setMargins(PADDING_LARGE, 0, PADDING_LARGE, PADDING_LARGE);

    TextView subtitle = new TextView(getContext());
    y.j(subtitle, false, 16);
    subtitle.setTextColor(0xff606770);
    subtitle.setText(builder.subtitle);
    subtitle.setGravity(Gravity.CENTER);

    LinearLayout.LayoutParams subtitleParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    subtitleParams.setMargins(PADDING_LARGE, 0, PADDING_LARGE, PADDING_LARGE);

    ImageView checkmark = new ImageView(getContext());
    checkmark.setImageBitmap(c_2.b(b.CHECKMARK));
    checkmark.setColorFilter(Color.WHITE);

    // The checkmark reuses the footer icon size so the button's glyph matches the footer's.
    LinearLayout.LayoutParams checkMarkParams = new LinearLayout.LayoutParams(FOOTER_ICON_SIZE, FOOTER_ICON_SIZE);
    checkMarkParams.gravity = Gravity.CENTER;

    TextView actionView = new TextView(getContext());
    actionView.setText(builder.actionText);
    // Left padding only, to space the text from the checkmark inside the button's own padding.
    actionView.setPadding(PADDING_SMALL, 0, 0, 0);
    actionView.setTextColor(Color.WHITE);
    y.j(actionView, false, 16);
    LinearLayout.LayoutParams actionViewParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    LinearLayout doneButton = new LinearLayout(getContext());
    doneButton.setOrientation(LinearLayout.HORIZONTAL);
    doneButton.setPadding(PADDING_LARGE, PADDING_MEDIUM, PADDING_LARGE, PADDING_MEDIUM);
    GradientDrawable roundDrawable = new GradientDrawable();
    roundDrawable.setShape(GradientDrawable.RECTANGLE);
    roundDrawable.setColor(0xff3578e5);
    // a 100px radius is large enough to fully round the button's ends
    roundDrawable.setCornerRadius(100);
    y.e(doneButton, roundDrawable);

    LinearLayout.LayoutParams doneButtonParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // WRAP_CONTENT width with CENTER gravity keeps the pill hugging its label instead of
    // stretching across.
    doneButtonParams.gravity = Gravity.CENTER;
    doneButtonParams.setMargins(PADDING_LARGE, 0, PADDING_LARGE, 0);

    doneButton.addView(checkmark, checkMarkParams);
    doneButton.addView(actionView, actionViewParams);

    // The order of addView sets the vertical order: icon, title, subtitle, then button.
    LinearLayout container = new LinearLayout(getContext());
    container.setOrientation(LinearLayout.VERTICAL);
    container.setGravity(Gravity.CENTER);
    container.addView(icon, iconParams);
    container.addView(title, titleParams);
    container.addView(subtitle, subtitleParams);
    container.addView(doneButton, doneButtonParams);

    return container;
  }
}
