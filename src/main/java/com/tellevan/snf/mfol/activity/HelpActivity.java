/*
 * Shows the static help screen from activity_help; its only behaviour is closing when iv_help_back
 * is tapped, and initView sets nothing up.
 */
package com.tellevan.snf.mfol.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.base.BaseActivity;

public class HelpActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_help;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }


    /**
     * The switch has a single case, so any other id passes through with no action.
     */
    @OnClick(R.id.iv_help_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_help_back:
                finish();
                break;
        }
    }
}
