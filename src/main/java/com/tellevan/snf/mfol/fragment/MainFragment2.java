/*
 * Shows two panels side by side in a horizontal scroller and snaps to the left or right panel when
 * the finger lifts, dimming the other one and moving a pulse animation to the shown panel's icon.
 * Taps on tv_start or tv_gs_start open STDActivity or SGSActivity respectively. Views are injected
 * by ButterKnife in onCreateView, so the widths and the touch listener are set only after bind has
 * run.
 */
package com.tellevan.snf.mfol.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.activity.SGSActivity;
import com.tellevan.snf.mfol.activity.STDActivity;

import app.ui.CommonUtils;
import app.ui.ViewAnimations;

public class MainFragment2 extends Fragment {

    @BindView(R.id.hsv_tab2)
    public HorizontalScrollView hsv_tab2;
    @BindView(R.id.lly_td_layout)
    public LinearLayout lly_td_layout;
    @BindView(R.id.lly_gs_layout)
    public LinearLayout lly_gs_layout;
    @BindView(R.id.tab2_v1)
    public ImageView tab2_v1;
    @BindView(R.id.tab2_v2)
    public ImageView tab2_v2;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_2, container, false);
        // Must come before any field access below, since each @BindView field is null until this
        // call fills it.
        ButterKnife.bind(this, view);
        int sc_width = getResources().getDisplayMetrics().widthPixels ;

        LinearLayout.LayoutParams tdParams = (LinearLayout.LayoutParams) lly_td_layout.getLayoutParams();
        // Each panel is 265/375 of the screen width; on a 1080 px screen that is 1080*265/375 =
        // 763 px, with integer division dropping the .2 remainder. Multiplying first keeps that
        // precision.
        tdParams.width=sc_width*265/375;
        lly_td_layout.setLayoutParams(tdParams);

        LinearLayout.LayoutParams gsParams = (LinearLayout.LayoutParams) lly_gs_layout.getLayoutParams();
        gsParams.width=sc_width*265/375;
        lly_gs_layout.setLayoutParams(gsParams);

        // Starting state matches the left-snapped case: td panel at full opacity, gs panel dimmed,
        // pulse on tab2_v1.
        lly_gs_layout.setAlpha(0.4f);

        tab2_v1.startAnimation(ViewAnimations.createPulseAnimation(getActivity()));

        hsv_tab2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lift decides the snap; down and move events pass through
                // untouched.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A scrollX above the converted 107 threshold snaps right, and anything at or
                    // below it, including exactly the threshold, snaps left.
                    if (hsv_tab2.getScrollX() > CommonUtils.dpToPx( getResources(),107)) {
                        // Posting defers the snap until after the scroll view has processed this
                        // ACTION_UP itself, so any fling it starts cannot override the fullScroll.
                        hsv_tab2.post(new Runnable() {
                            public void run() {
                                hsv_tab2.fullScroll(View.FOCUS_RIGHT);
                                lly_td_layout.setAlpha(0.4f);
                                lly_gs_layout.setAlpha(1f);
                                // The other icon's pulse is cleared before the new one starts, so
                                // only one pulse runs at a time.
                                tab2_v1.clearAnimation();
                                tab2_v2.startAnimation(ViewAnimations.createPulseAnimation(getActivity()));
                            }
                        });
                    } else {
                        hsv_tab2.post(new Runnable() {
                            public void run() {
                                hsv_tab2.fullScroll(View.FOCUS_LEFT);
                                lly_gs_layout.setAlpha(0.4f);
                                lly_td_layout.setAlpha(1f);
                                tab2_v2.clearAnimation();
                                tab2_v1.startAnimation(ViewAnimations.createPulseAnimation(getActivity()));
                            }
                        });
                    }
                }
                // Returning false leaves every event to HorizontalScrollView, so ordinary dragging
                // keeps working.
                return false;
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Both start buttons share this handler; the switch picks the target activity by the tapped
     * view's id.
     */
    @OnClick({R.id.tv_gs_start,R.id.tv_start})
    public void onClick(View view) {
        Intent intent ;
        switch (view.getId()){
            case R.id.tv_start:
                intent = new Intent(getActivity(), STDActivity.class);
                break;
            case R.id.tv_gs_start:
                intent = new Intent(getActivity(), SGSActivity.class);
                break;
            default:
                // Any other id returns without starting anything, so intent is always assigned
                // when the lines below run.
                return;
        }
        // SINGLE_TOP reuses the activity if it is already on top of the task, delivering the
        // intent to its onNewIntent, instead of stacking a second copy on a repeated tap.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
