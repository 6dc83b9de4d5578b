/*
 * Runs a timed session screen whose start time is kept in SpHelper under gs_start, so a session
 * survives the screen being rebuilt. It also lists saved GSRecordBean rows from the database,
 * newest first. Starting stores the start time and launches a thread that posts the elapsed
 * milliseconds to timerHandler each second, and the handler writes them as mm:ss into bet_times.
 * Stopping saves a record built from the start time and the shown text, then clears gs_start.
 * While gs_start is set, back actions show a confirm popup, and dragging the header slides the
 * record panel between two top margins.
 */
package com.tellevan.snf.mfol.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.base.BaseActivity;
import com.tellevan.snf.mfol.bean.GSRecordBean;
import com.tellevan.snf.mfol.view.BETextView;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.lib.core.common.adapter.GSRecordAdapter;
import app.ui.CommonUtils;
import app.ui.SpHelper;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Alignment;
import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

import org.litepal.crud.DataSupport;

public class SGSActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_td_start)
    public TextView tv_td_start;
    @BindView(R.id.lly_js)
    public LinearLayout lly_js;
    @BindView(R.id.bet_times)
    public BETextView bet_times;
    @BindView(R.id.lly_no_record)
    public LinearLayout lly_no_record;
    @BindView(R.id.lly_record)
    public LinearLayout lly_record;
    @BindView(R.id.lly_head)
    public LinearLayout lly_head;
    @BindView(R.id.rv_gs_record)
    public SwipeRecyclerView rv_gs_record;


    /**
     * recordList is never reassigned: each reload clears it, refills it in id-descending order and
     * then calls adapter.refresh.
     */
    public GSRecordAdapter adapter;
    public List<GSRecordBean> recordList;

    /**
     * The panel's top margin moves between collapsedTopMargin (panel high) and expandedTopMargin
     * (panel low); initView sets both from the screen height.
     */
    public int expandedTopMargin = 0;
    public int collapsedTopMargin = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_sgs;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lly_record.getLayoutParams();
        // Example: on a 2000 px tall screen where dpToPx returns 747 for 249, the expanded margin
        // is 1253, while the collapsed margin does not depend on the screen.
        expandedTopMargin = screenHeight - CommonUtils.dpToPx(getResources(), 249);
        collapsedTopMargin = CommonUtils.dpToPx(getResources(), 81);

        params.topMargin = expandedTopMargin;
        lly_record.setLayoutParams(params);

        recordList = new ArrayList<>();
        // When no rows are found, the visibility of the empty view and the list is left as it was.
        recordList.addAll(DataSupport.order("id desc").find(GSRecordBean.class));
        if (recordList.size() > 0) {
            lly_no_record.setVisibility(View.GONE);
            rv_gs_record.setVisibility(View.VISIBLE);
        }

        adapter = new GSRecordAdapter(this, recordList);
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // View types the adapter reports as menu-less get no swipe menu; every other row
                // gets one item on the right.
                if (!adapter.getViewTypesWithoutMenu().contains(viewType)) {
                    SwipeMenuItem item = new SwipeMenuItem(SGSActivity.this);
                    item.setText("\u5220\u9664");
                    item.setTextColor(Color.WHITE);
                    item.setWidth(CommonUtils.dpToPx(getResources(), 50));
                    item.setHeight(CommonUtils.dpToPx(getResources(), 36));
                    item.setBackground(R.drawable.bg_gradient);
                    rightMenu.addMenuItem(item);
                }
            }
        };

        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge property, int adapterPosition) {
                // The menu is closed, then the row is deleted from the database and the whole list
                // is reread; the empty view returns when the last record goes.
                property.closeMenu();
                GSRecordBean record = adapter.getItem(adapterPosition);
                record.delete();
                recordList.clear();
                recordList.addAll(DataSupport.order("id desc").find(GSRecordBean.class));
                adapter.refresh();
                if (recordList.size() == 0) {
                    lly_no_record.setVisibility(View.VISIBLE);
                    rv_gs_record.setVisibility(View.GONE);
                }
            }
        };
        rv_gs_record.setSwipeMenuCreator(mSwipeMenuCreator);
        rv_gs_record.setOnItemMenuClickListener(mItemMenuClickListener);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_gs_record.setLayoutManager(manager);
        rv_gs_record.setAdapter(adapter);

        lly_head.setOnTouchListener(this);
        // A session still running when the screen is made again goes on from its stored start.
        if (SpHelper.getLong("gs_start", 0L) != 0L) {
            startTiming();
        }
    }

    /**
     * Stop flag shared by the timer thread and the handler; stopTiming clears it before
     * interrupting the thread.
     */
    public boolean timing = true;
    public Thread timerThread;
    // Receives the elapsed milliseconds as the message code and shows them as mm:ss
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 0) {
                // For what = 125000, time is 125 s, so min is 2 and sec is 5, giving "02:05";
                // single digits get a leading zero.
                int time = msg.what / 1000;
                int min = time / 60;
                int sec = time % 60;
                // The timing check drops the one message the thread can still post after
                // stopTiming cuts its sleep short; the null check covers views already cleared by
                // unbind.
                if (bet_times != null && timing) {
                    bet_times.setText((min < 10 ? "0" : "") + min + ":" + (sec < 10 ? "0" : "") + sec);
                }
            }
        }
    };

    public void stopTiming() {
        // Swipe-back is re-enabled on every call, even with no thread running; startTiming turns
        // it off.
        getSwipeBackLayout().setEnableGesture(true);
        if (timerThread != null && !timerThread.isInterrupted()) {
            // timing is cleared before the interrupt, so the loop in run ends at its next
            // condition check.
            timing = false;
            timerThread.interrupt();
            timerThread = null;
        }
    }

    public void animateTopMargin(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.topMargin = value;
                view.setLayoutParams(params);
            }
        });
        int distance = start > end ? (start - end) : (end - start);
        // Duration scales with distance: over a 1000 px range a full trip takes 700 ms and a 500
        // px trip 350 ms, while a 100 px trip gives 70 ms and is raised to the 200 ms floor.
        int durationTime = distance * 700 / (expandedTopMargin - collapsedTopMargin);
        animator.setDuration(durationTime < 200 ? 200 : durationTime);
        animator.start();

    }

    /**
     * Built on the first showPopup call and reused after that.
     */
    public AnyLayer anyLayer;

    /**
     * Raw Y of the last applied touch point; 0 means no drag is being tracked.
     */
    public int lastTouchY = 0;

    public View popupView;
    public View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The type 0 popup's tv_open button matches no case and is closed by the dismissal
            // after the switch.
            switch (v.getId()) {
                case R.id.syt_pop_qx:
                    anyLayer.dismiss();
                    break;
                case R.id.syt_pop_del:
                    // Drops the stored start without saving a record, ending the session before
                    // finish; onDestroy then stops the thread.
                    SpHelper.removeKeys("gs_start");
                    anyLayer.dismiss();
                    finish();
                    break;
            }
            if (anyLayer != null && anyLayer.isShow()) {
                anyLayer.dismiss();
            }

        }
    };

    public final void showPopup(int type) {
        // Type 0 inflates a layout whose only wired button is tv_open. Any other type inflates the
        // stop confirmation with cancel and delete buttons and the sgs_cwcn text.
        if (type == 0) {
            popupView = LayoutInflater.from(this).inflate(R.layout.anylayer_topop, null);
            View qxView = popupView.findViewById(R.id.tv_open);
            qxView.setOnClickListener(popupClickListener);
        } else {
            popupView = LayoutInflater.from(this).inflate(R.layout.anylayer_stop, null);
            View qxView = popupView.findViewById(R.id.syt_pop_qx);
            qxView.setOnClickListener(popupClickListener);
            View delView = popupView.findViewById(R.id.syt_pop_del);
            delView.setOnClickListener(popupClickListener);
            TextView tv_tips = popupView.findViewById(R.id.tv_tips);
            tv_tips.setText(getText(R.string.sgs_cwcn));
        }

        // The layer, its centred alignment, dim background and zoom in/out animations are set only
        // on the first call; later calls reuse them.
        if (anyLayer == null) {
            anyLayer = AnyLayer.with(this);
            anyLayer.contentView(popupView);
            anyLayer.alignment(Alignment.Direction.VERTICAL, Alignment.Horizontal.CENTER, Alignment.Vertical.CENTER, true);
            anyLayer.backgroundColorInt(0x66000000);
            anyLayer.contentAnim(new LayerManager.IAnim() {
                @Override
                public Animator inAnim(View target) {
                    return AnimHelper.createZoomInAnim(target);
                }

                @Override
                public Animator outAnim(View target) {
                    return AnimHelper.createZoomOutAnim(target);
                }
            });
        }

        // Skipping show while the layer is already visible keeps repeated back presses from
        // showing it again.
        if (!anyLayer.isShow()) {
            anyLayer.show();
        }
    }

    @OnClick({R.id.iv_back, R.id.v_td_start, R.id.iv_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // While a session is stored, leaving goes through the confirm popup instead of
                // finishing.
                if (SpHelper.getLong("gs_start", 0L) != 0L) {
                    showPopup(1);
                } else {
                    finish();
                }
                break;
            case R.id.v_td_start:
                // tv_td_start is visible only while idle, so its visibility decides whether this
                // click starts or ends a session.
                if (tv_td_start.getVisibility() == View.VISIBLE) {
                    startTiming();
                } else {
                    stopAndSaveRecord();
                }
                break;

            case R.id.iv_help:
                Intent intent = new Intent(this, TDGSHelpActivity.class);
                intent.putExtra("bzsm_type", 1);
                // With SINGLE_TOP, a help screen already on top is reused instead of being stacked
                // again.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }
    }

    public final void stopAndSaveRecord() {
        // Timing stops first, so the shown duration stops changing before it is copied into the
        // record.
        stopTiming();
        // The start time must be read before gs_start is removed at the end; the record takes its
        // date, its time of day and the shown mm:ss text.
        long start = SpHelper.getLong("gs_start", 0L);
        String date = CommonUtils.formatEnglishDateMillis(start);
        String time = CommonUtils.formatTimeOfDay(start);
        GSRecordBean record = new GSRecordBean(date, time, bet_times.getText().toString(), "");
        record.save();
        bet_times.setText("00:00");
        tv_td_start.setVisibility(View.VISIBLE);
        lly_js.setVisibility(View.GONE);
        // The list is reread so the new record comes first; refresh runs only when rows exist.
        recordList.clear();
        recordList.addAll(DataSupport.order("id desc").find(GSRecordBean.class));
        if (recordList.size() > 0) {
            lly_no_record.setVisibility(View.GONE);
            rv_gs_record.setVisibility(View.VISIBLE);
            adapter.refresh();
        }
        // Removing gs_start last marks the session as ended, so back actions stop prompting and
        // initView will not resume it.
        SpHelper.removeKeys("gs_start");
    }

    public final void startTiming() {
        // Swipe-back is off while a session runs, so leaving has to pass through onBackPressed and
        // its popup.
        getSwipeBackLayout().setEnableGesture(false);
        timing = true;
        tv_td_start.setVisibility(View.GONE);
        lly_js.setVisibility(View.VISIBLE);

        // The start time must be saved before the thread starts, unless a running session already
        // holds one. The thread reads it once and exits at once if it sees 0.
        if (SpHelper.getLong("gs_start", 0L) == 0L) {
            SpHelper.saveLong("gs_start", System.currentTimeMillis());
        }
        // Posts the elapsed time to the handler once per second
        timerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The start time is read once; if it is still 0, the loop never runs.
                Long startTimes = SpHelper.getLong("gs_start", 0L);
                while (timing && startTimes != 0L) {
                    try {
                        // An interrupt during sleep is only logged; the loop then posts once more
                        // and exits when it finds timing false.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Long currentTimes = System.currentTimeMillis();
                    // If the clock reads at or before the start time, the thread ends without
                    // posting.
                    if (currentTimes - startTimes <= 0L) {
                        return;
                    }
                    // The elapsed milliseconds travel as the int message code, which the handler
                    // converts to mm:ss.
                    timerHandler.sendEmptyMessage((int) (currentTimes - startTimes));
                }
            }
        });
        timerThread.start();
    }


    @Override
    public void onBackPressed() {
        if (SpHelper.getLong("gs_start", 0L) != 0L) {
            showPopup(1);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the thread so it no longer posts to the handler after the screen is gone.
        stopTiming();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Dragging the header moves the record panel between its two top margins
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int eventaction = event.getAction();
        int currentY = 0;
        if (eventaction == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN only records the raw Y, which becomes lastTouchY at the end of the
            // method.
            currentY = (int) event.getRawY();
        } else if (eventaction == MotionEvent.ACTION_UP) {
            lastTouchY = 0;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lly_record.getLayoutParams();
            // On release the panel snaps to the nearer end: with expanded at 1500 and collapsed at
            // 200 the midpoint is 850, so a margin of 900 animates to 1500 and 800 animates to
            // 200; within 4 px of the end the margin is set directly.
            if (params.topMargin > (expandedTopMargin + collapsedTopMargin) / 2) {
                if (expandedTopMargin - params.topMargin > 4) {
                    animateTopMargin(lly_record, params.topMargin, expandedTopMargin);
                    return true;
                } else {
                    params.topMargin = expandedTopMargin;
                }
            } else {
                if (params.topMargin - collapsedTopMargin > 4) {
                    animateTopMargin(lly_record, params.topMargin, collapsedTopMargin);
                    return true;
                } else {
                    params.topMargin = collapsedTopMargin;
                }
            }
            lly_record.setLayoutParams(params);
            return true;
        } else if (eventaction == MotionEvent.ACTION_MOVE) {
            currentY = (int) event.getRawY();
            // A move under 3 px either way returns before lastTouchY updates, so slow drags build
            // up against the last applied point until they pass the threshold.
            if (lastTouchY == 0 || (currentY - lastTouchY < 3 && lastTouchY - currentY < 3)) {
                return true;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lly_record.getLayoutParams();
            int topMargin = params.topMargin;
            // Adds the finger's movement, clamped to the range: a margin of 300 with a move of +50
            // becomes 350, and anything past expandedTopMargin stops there.
            if (topMargin <= expandedTopMargin && topMargin >= collapsedTopMargin) {
                params.topMargin += currentY - lastTouchY;
                if (params.topMargin > expandedTopMargin) {
                    params.topMargin = expandedTopMargin;
                } else if (params.topMargin < collapsedTopMargin) {
                    params.topMargin = collapsedTopMargin;
                }
                lly_record.setLayoutParams(params);
            }
            Log.i("zzz", "margin：" + params.topMargin);
        } else {
            // Other actions, such as cancel, are consumed without changing the panel or
            // lastTouchY.
            return true;
        }
        lastTouchY = currentY;
        // Returning true on every path keeps the header receiving the whole gesture.
        return true;
    }
}
