/*
 * Abstract RelativeLayout base whose three constructors only forward to the matching
 * RelativeLayout constructors, adding no state or behaviour of their own.
 */
package com.facebook.ads.internal.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class AdContainerView extends RelativeLayout {
    
    public AdContainerView(final Context context) {
        super(context);
    }
    
    public AdContainerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    public AdContainerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Left to each subclass to pick which child View to return; this class never calls it.
     */
    public abstract View getAdContentsView();
}
