package com.tellevan.snf.mfol.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view for the figures the screens show (counts, times, durations, values), in bold.
 */
public class BETextView extends AppCompatTextView {
    public BETextView(Context context) {
        super(context);
        // Keeps the typeface from XML or the style and only adds bold. Each constructor repeats
        // this because none of them chains to another.
        setTypeface(getTypeface(), Typeface.BOLD);
    }

    public BETextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }

    public BETextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
