/*
 * Runs a one-hour counting session. A start tap stores the session's end time under "td_end", and
 * a background thread posts the remaining milliseconds to countdownHandler once a second. Later
 * taps on the same area are counted by recordClick. The end time and the counters live in
 * SpHelper, so a session survives leaving the screen; onCreate either resumes it when App reports
 * a restore or closes out a leftover one. A session ends by expiry or through the stop popup, and
 * either way a message of 0 saves a TDRecordBean, clears the stored keys and resets the idle
 * screen.
 */
package com.tellevan.snf.mfol.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.application.App;
import com.tellevan.snf.mfol.base.BaseActivity;
import com.tellevan.snf.mfol.bean.TDRecordBean;
import com.tellevan.snf.mfol.view.BETextView;

import app.ui.CommonUtils;
import app.ui.SpHelper;

import per.goweii.anylayer.Alignment;
import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class STDActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    public TextView tv_back;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_td_start)
    public TextView tv_td_start;
    @BindView(R.id.bet_click)
    public BETextView bet_click;
    @BindView(R.id.tv_c)
    public TextView tv_c;
    @BindView(R.id.tv_cancle)
    public TextView tv_cancle;
    @BindView(R.id.bet_decount)
    public BETextView bet_decount;
    @BindView(R.id.bet_times)
    public BETextView bet_times;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;

    /**
     * Loop condition for the timer thread; stopTimer sets it to false to end the loop.
     */
    public boolean timerRunning = true;
    public View popupView;

    @Override
    public int getLayout() {
        return R.layout.activity_std;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    /**
     * Every tap in the current session, mirrored in SpHelper as "clickTimes".
     */
    public int clickCount = 0;
    /**
     * Taps that opened a new five-minute window, mirrored in SpHelper as "times".
     */
    public int timesCount = 0;
    public Thread timerThread;
    /**
     * False while a session runs. The first end message sets it back to true, so a later 0 message
     * cannot save a second record for the same session.
     */
    public boolean timerIdle = true;
    /**
     * Runs on the thread that created the activity, so the timer thread's messages update views
     * there. msg.what carries the remaining time in ms, which fits in an int because it never
     * exceeds 3600000.
     */
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 0 means the session ended or was stopped; any other value is the remaining time in ms
            if (msg.what == 0) {
                if (!timerIdle) {
                    timerIdle = true;
                    long tdEnd = SpHelper.getLong("td_end", 0L);
                    // Sessions are exactly one hour, so the start is the stored end minus 3600000
                    // ms.
                    long startTime = tdEnd - 3600000;
                    long diff = tdEnd - System.currentTimeMillis();
                    // Elapsed time counts as the full hour once the end has passed, otherwise as
                    // the hour minus what remains. Stopping with 45 minutes left gives 3600000 -
                    // 2700000 = 900000 ms, shown as "15:00".
                    if (diff < 0 && tdEnd != 0) {
                        diff = 3600000;
                    } else {
                        diff = 3600000 - diff;
                    }
                    int min = (int) (diff / 1000 / 60);
                    int sec = (int) (diff / 1000 % 60);
                    String decount = (min < 10 ? "0" : "") + min + ":" + (sec < 10 ? "0" : "") +
                            sec;
                    new TDRecordBean(
                            CommonUtils.formatEnglishDateMillis(startTime),
                            CommonUtils.formatTimeOfDay(startTime),
                            decount,
                            timesCount,
                            clickCount
                    ).save();
                }
                // Cleared even when timerIdle was already true, so a repeated 0 message only
                // resets state.
                SpHelper.removeKeys("clickTimes", "times", "clickTime", "td_end");
                // startTimer turns swipe-back off for the length of the session.
                getSwipeBackLayout().setEnableGesture(true);
                clickCount = timesCount = 0;
                // The screen goes back to idle, so that a new session can start.
                if (iv_back != null) {
                    iv_back.setVisibility(View.VISIBLE);
                    tv_back.setVisibility(View.GONE);
                    tv_td_start.setVisibility(View.VISIBLE);
                    bet_times.setVisibility(View.GONE);
                    tv_c.setVisibility(View.GONE);
                    tv_cancle.setVisibility(View.GONE);
                    tv_tips.setVisibility(View.GONE);
                    bet_decount.setText("60:00");
                    bet_click.setText("0");
                    bet_times.setText("0");
                }
                return;
            }
            // Countdown tick: 3599500 ms gives min 59 and sec 59, shown as "59:59". The null check
            // skips the update once the bound views have been cleared.
            int time = msg.what;
            int min = time / 1000 / 60;
            int sec = time / 1000 % 60;
            String decount = (min < 10 ? "0" : "") + min + ":" +
                    (sec < 10 ? "0" : "") + sec;
            if (bet_decount != null) bet_decount.setText(decount);
        }
    };

    public AnyLayer popupLayer;

    /**
     * Every tap raises clickCount. timesCount rises only when no tap has been counted yet or the
     * last counted one is more than five minutes old, and only then does "clickTime" move forward.
     * Taps at 0:00, 0:02 and 0:06 give clickCount 3 and timesCount 2, and the 0:02 tap shows the
     * tip instead.
     */
    public final void recordClick() {
        Long lastClickTime = SpHelper.getLong("clickTime", 0L);
        Long clickTime = System.currentTimeMillis();
        SpHelper.saveInt("clickTimes", ++clickCount);
        // clicks within five minutes of the last counted one only show a tip
        if (lastClickTime == 0 || clickTime - lastClickTime > 1000 * 60 * 5) {
            SpHelper.saveInt("times", ++timesCount);
            bet_times.setText(timesCount + "");
            SpHelper.saveLong("clickTime", clickTime);
        } else {
            tv_tips.setVisibility(View.VISIBLE);
        }
        bet_click.setText(clickCount + "");
    }

    /**
     * Shared by both popup layouts; whichever button is pressed, the layer is dismissed afterwards
     * if it is still showing.
     */
    public View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_open:
                    CommonUtils.requestOverlayPermission(STDActivity.this);
                    break;
                case R.id.tv_refuse:
                case R.id.syt_pop_qx:
                    popupLayer.dismiss();
                    break;
                case R.id.syt_pop_del:
                    // The 0 message is only queued, so the handler saves the record and clears the
                    // keys after this listener returns and finish has been called. The handler's
                    // null check on the views covers that case.
                    countdownHandler.sendEmptyMessage(0);
                    finish();
                    break;
            }
            if (popupLayer != null && popupLayer.isShow()) {
                popupLayer.dismiss();
            }
        }
    };

    /**
     * Leaves the screen with the session still running. Without overlay permission it goes through
     * showPopup(0); otherwise it stores "float" as true and finishes, leaving "td_end" in place.
     */
    public final void handleBack() {
        if (!CommonUtils.canDrawOverlays(STDActivity.this)) {
            showPopup(0);
        } else {
            SpHelper.saveBoolean("float", true);
            finish();
        }
    }

    /**
     * The interrupt cuts short a sleep in progress, and the loop then sees timerRunning as false
     * and exits.
     */
    public void stopTimer() {
        if (timerThread != null && !timerThread.isInterrupted()) {
            timerRunning = false;
            timerThread.interrupt();
            timerThread = null;
        }
    }

    /**
     * type 0 shows the overlay-permission layout only the first time, tracked by
     * "isFirstFloating"; later calls only show a toast and return. Any other type shows the layout
     * whose syt_pop_del button ends the session. Either layout is shown centred over a dimmed
     * background with zoom-in and zoom-out animations.
     */
    public final void showPopup(int type) {
        if (type == 0 && SpHelper.getBoolean("isFirstFloating", true)) {
            SpHelper.saveBoolean("isFirstFloating", false);
        } else {
            if (type == 0) {
                Toast.makeText(this, "需要开启悬浮窗口", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (type == 0) {
            popupView = LayoutInflater.from(this).inflate(R.layout.anylayer_topop, null);
            popupView.findViewById(R.id.tv_open).setOnClickListener(popupClickListener);
            popupView.findViewById(R.id.tv_refuse).setOnClickListener(popupClickListener);
        } else {
            popupView = LayoutInflater.from(this).inflate(R.layout.anylayer_stop, null);
            popupView.findViewById(R.id.syt_pop_qx).setOnClickListener(popupClickListener);
            popupView.findViewById(R.id.syt_pop_del).setOnClickListener(popupClickListener);
        }

        popupLayer = AnyLayer.with(this);
        popupLayer.contentView(popupView);
        popupLayer.alignment(Alignment.Direction.VERTICAL, Alignment.Horizontal.CENTER, Alignment.Vertical.CENTER, true);
        popupLayer.backgroundColorInt(0x66000000);
        popupLayer.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View v) {
                return AnimHelper.createZoomInAnim(v);
            }

            @Override
            public Animator outAnim(View v) {
                return AnimHelper.createZoomOutAnim(v);
            }
        });
        popupLayer.show();
    }


    @Override
    public void onBackPressed() {
        // While a session is stored, back opens the stop popup instead of leaving.
        if (SpHelper.getLong("td_end", 0L) != 0) showPopup(1);
        else super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views are used right after this call, so they must already be bound by then.
        super.onCreate(savedInstanceState);

        long tdEnd = SpHelper.getLong("td_end", 0L);
        long clickTime = System.currentTimeMillis();
        // On a restore, the counters are reloaded and startTimer(false) keeps the stored end time,
        // so the countdown continues where it stopped.
        if (App.isRestoringTimer()) {
            App.clearRestoringTimer();
            clickCount = SpHelper.getInt("clickTimes", 0);
            timesCount = SpHelper.getInt("times", 0);
            bet_click.setText(clickCount + "");
            bet_times.setText(timesCount + "");
            startTimer(false);
        } else {
            // a session left over from before: save its record and clear it
            if (tdEnd != 0) {
                long startTime = tdEnd - 3600000;
                long lastTime = SpHelper.getLong("clickTime", 0L);
                // Elapsed time runs from the start to the last counted tap, or to now when no tap
                // is stored after the start; a tap 20 minutes in gives 1200000 ms, "20:00". It is
                // capped at one hour, and a result of zero or less saves nothing.
                long diff = (lastTime - startTime) < 0 ? (clickTime - startTime) : (lastTime - startTime);
                if (diff > 3600000) diff = 3600000;
                if (diff > 0) {
                    int min = (int) (diff / 1000 / 60);
                    int sec = (int) (diff / 1000 % 60);
                    String decount = (min < 10 ? "0" : "") + min + ":" + (sec < 10 ? "0" : "") + sec;
                    new TDRecordBean(
                            CommonUtils.formatEnglishDateMillis(startTime),
                            CommonUtils.formatTimeOfDay(startTime),
                            decount,
                            SpHelper.getInt("times", 0),
                            SpHelper.getInt("clickTimes", 0)
                    ).save();
                }
                SpHelper.removeKeys("clickTimes", "times", "clickTime", "td_end");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the thread so it no longer posts to the handler once the screen is gone; the
        // stored end time stays.
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.v_td_start, R.id.tv_back, R.id.tv_cancle, R.id.tv_syjl, R.id.iv_back, R.id.bet_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_back:
                handleBack();
                break;
            case R.id.tv_cancle:
                showPopup(1);
                break;
            case R.id.tv_syjl:
                Intent intent = new Intent(this, AllRecordActivity.class);
                // SINGLE_TOP reuses AllRecordActivity when it is already on top instead of
                // stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.v_td_start:
                // A visible iv_back marks the idle state, so the same area starts a session when
                // idle and counts a tap once a session is running.
                if (iv_back.getVisibility() == View.VISIBLE) {
                    startTimer(true);
                } else recordClick();
                break;
        }
    }

    /**
     * isStart true begins a fresh hour and clears the counters; false resumes from the stored
     * "td_end". In both cases it shows the session views and starts a new timer thread.
     */
    public final void startTimer(boolean isStart) {
        getSwipeBackLayout().setEnableGesture(false);
        if (isStart) {
            // a session lasts one hour from now
            SpHelper.saveLong("td_end", System.currentTimeMillis() + 3600000);
            SpHelper.removeKeys("clickTimes", "times", "clickTime");
            clickCount = timesCount = 0;
        }
        iv_back.setVisibility(View.GONE);
        tv_back.setVisibility(View.VISIBLE);
        tv_td_start.setVisibility(View.GONE);
        bet_times.setVisibility(View.VISIBLE);
        tv_c.setVisibility(View.VISIBLE);
        tv_cancle.setVisibility(View.VISIBLE);
        // Marks the session as running, so the handler's end branch saves a record.
        timerIdle = false;
        timerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The end time is read once, so this loop never sees a later change to "td_end".
                Long tdEnd = SpHelper.getLong("td_end", 0L);
                while (timerRunning && tdEnd != 0) {
                    Long now = System.currentTimeMillis();
                    // Past the end, one 0 message ends the session and the loop stops. Otherwise
                    // the remaining time is posted, at most 3600000 ms, so the int cast keeps the
                    // value.
                    if (tdEnd - now <= 0) {
                        countdownHandler.sendEmptyMessage(0);
                        break;
                    }
                    countdownHandler.sendEmptyMessage((int) (tdEnd - now));
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        timerThread.start();
    }
}
