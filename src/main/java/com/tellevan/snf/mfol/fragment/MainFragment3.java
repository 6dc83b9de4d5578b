package com.tellevan.snf.mfol.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.activity.MomAndBabyActivity;
import com.tellevan.snf.mfol.base.BaseFragment;

import app.ui.ChecklistData;

/**
 * Third tab: the mother's and the baby's hospital bag, each opening MomAndBabyActivity ("mOrb" 0
 * or 1). The saved lists are read here, before either screen shows.
 */
public class MainFragment3 extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_3;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The lists are loaded every time the view is created, before either button can be tapped.
        ChecklistData.loadMomData();
        ChecklistData.loadBabyData();
        getView().findViewById(R.id.tv_mom).setOnClickListener(v -> open(0));
        getView().findViewById(R.id.tv_baby).setOnClickListener(v -> open(1));
    }

    /**
     * mOrb 0 opens the mother's bag, 1 the baby's.
     */
    public void open(int mOrb) {
        Intent intent = new Intent(getActivity(), MomAndBabyActivity.class);
        intent.putExtra("mOrb", mOrb);
        // A tap while the screen is already on top does not stack a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
