/*
 * Shrinks the activity's first content child so it stays above the soft keyboard. A global-layout
 * listener records the child's height on the first pass, then on every pass compares the window's
 * visible height with the root view height: when more than a quarter is hidden the child's height
 * is set to the visible height, otherwise back to the recorded one.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 键盘高度变化, 解决键盘遮挡界面控件问题
 */
public class ContentHeightAdjuster {
    public View contentView;
    public FrameLayout.LayoutParams contentLayoutParams;
    public int statusBarHeight;    // 状态栏高度
    public boolean needsLayout = true;
    public int rootHeight;    // 高
    /**
     * Starts at 0, so the first pass always adjusts; later passes with an unchanged visible height
     * do nothing, which also keeps the requestLayout below from looping.
     */
    public int usableHeightPrevious;

    public static void attach(Activity activity) {
        new ContentHeightAdjuster(activity);
    }

    public ContentHeightAdjuster(Activity activity) {

        FrameLayout contentWrapper = activity.findViewById(android.R.id.content);
        // Null unless setContentView has already run, so attach must come after it.
        this.contentView = contentWrapper.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new
                ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (needsLayout) {
                            rootHeight = contentView.getHeight();
                            needsLayout = false;
                        }
                        adjustLayout();
                    }
                });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public final int visibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    public final void adjustLayout() {
        int usableHeightNow = visibleHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int totalHeight = contentView.getRootView().getHeight();
            int heightDifference = totalHeight - usableHeightNow;

            // Example: root 2000, visible 1100, difference 900 > 500, so the height becomes 1100
            // plus statusBarHeight; visible 1900 gives 100 and restores rootHeight.
            if (heightDifference > totalHeight / 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentLayoutParams.height = totalHeight - heightDifference + statusBarHeight;
                } else {
                    contentLayoutParams.height = totalHeight - heightDifference;
                }
            } else {
                contentLayoutParams.height = rootHeight;
            }
            contentView.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
