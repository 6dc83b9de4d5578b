package com.tellevan.snf.mfol;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds what a user sees on screen. */
public class Views {
    /** The first view under root showing exactly this text, or null. */
    public static View withText(View root, String text) {
        // Depth first in child order, so the earliest match in layout order wins; visibility is
        // not checked.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
