/*
 * A TextView that draws its text with a bundled font asset. The Typeface is loaded on the first
 * construction into a static field, and every later instance reuses it.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomFontTextView extends TextView {
    public static Typeface typeface;

    public CustomFontTextView(Context context) {
        super(context);
        setCustomTypeface(context);

    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomTypeface(context);

    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomTypeface(context);
    }

    /**
     * The font is read only while the shared field is null, so the first caller's Context loads it
     * once for all instances.
     */
    private void setCustomTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Arial Rounded Bold.ttf");
        }
        setTypeface(typeface);
    }
}
