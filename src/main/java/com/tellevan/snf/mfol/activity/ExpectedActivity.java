/*
 * Shows the activity_expected layout and does nothing else: initView is empty and no views are
 * bound.
 */
package com.tellevan.snf.mfol.activity;

import android.os.Bundle;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.base.BaseActivity;

public class ExpectedActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_expected;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
