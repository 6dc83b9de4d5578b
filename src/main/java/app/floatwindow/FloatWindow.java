package app.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tellevan.snf.mfol.R;

import app.ui.CommonUtils;
import app.ui.SpHelper;
import app.ui.ViewAnimations;

/**
 * The floating window over other screens while a fetal-movement session runs with its screen
 * left: a bubble with the time left of the hour ("td_end") and a text with the movements counted
 * so far ("times") that slides in when it shows and again a minute after each time it slid out.
 * A tap goes to the listener given; it closes by itself once the session is over or saved.
 */
public class FloatWindow {
    /**
     * One minute, in milliseconds, from the text sliding out to sliding in again.
     */
    public static final long TEXT_PAUSE = 60 * 1000;

    public WindowManager windowManager;
    public View view;
    public TextView tv_float_time;
    public TextView tv_float_text;
    public boolean showing;
    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable tick = new Runnable() {
        @Override
        public void run() {
            // 0 means no session end is saved, and the window closes just as it does when the hour
            // is over.
            long tdEnd = SpHelper.getLong("td_end", 0L);
            long left = tdEnd - System.currentTimeMillis();
            if (tdEnd == 0 || left <= 0) {
                dismiss();
                return;
            }
            // e.g. 754,000 ms left is 12 min 34 s, shown as "12:34"; a full hour shows "60:00".
            int min = (int) (left / 1000 / 60);
            int sec = (int) (left / 1000 % 60);
            tv_float_time.setText((min < 10 ? "0" : "") + min + ":" + (sec < 10 ? "0" : "") + sec);
            // Repeats every second until dismiss clears the handler.
            handler.postDelayed(this, 1000);
        }
    };

    public Runnable slideIn = new Runnable() {
        @Override
        public void run() {
            // The count comes from "times", 0 when none is saved.
            tv_float_text.setText(view.getResources().getString(R.string.float_times, SpHelper.getInt("times", 0)));
            ViewAnimations.slideInText(tv_float_text, CommonUtils.dpToPx(view.getResources(), 120), FloatWindow.this);
        }
    };

    public FloatWindow(Context context, View.OnClickListener onClickListener) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = LayoutInflater.from(context).inflate(R.layout.float_window, null);
        tv_float_time = view.findViewById(R.id.tv_float_time);
        tv_float_text = view.findViewById(R.id.tv_float_text);
        view.setOnClickListener(onClickListener);
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        // From Android O apps can only add overlays of type TYPE_APPLICATION_OVERLAY. Not
        // focusable, so keys and typing still go to the screen beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(view, params);
        showing = true;
        ViewAnimations.floatLoop(tv_float_time);
        tick.run();
        // tick may already have dismissed the window when the session is over, and the text must
        // not slide in on a removed view.
        if (showing) {
            slideIn.run();
        }
    }

    public void dismiss() {
        // A second removeView would fail on a view the window manager no longer holds.
        if (!showing) {
            return;
        }
        showing = false;
        // Drops both the pending tick and a pending slide-in, so neither runs after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
        windowManager.removeView(view);
    }

    /** The text has slid out: it comes in again after a pause while the window shows. */
    public void onTextAnimationEnd() {
        if (showing) {
            handler.postDelayed(slideIn, TEXT_PAUSE);
        }
    }
}
