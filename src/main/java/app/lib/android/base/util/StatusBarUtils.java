package app.lib.android.base.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Status bar helpers of the screens that draw under it.
 */
public class StatusBarUtils {
    /**
     * Hides the status bar over this activity's window only; other screens keep theirs.
     */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
