/*
 * Help screen with two sections in one layout; the "bzsm_type" extra picks which one is visible,
 * and the back icon closes the screen.
 */
package com.tellevan.snf.mfol.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.base.BaseActivity;

public class TDGSHelpActivity extends BaseActivity {
    @BindView(R.id.lly_tdsm)
    public LinearLayout lly_tdsm;
    @BindView(R.id.lly_gssm)
    public LinearLayout lly_gssm;

    @Override
    public int getLayout() {
        return R.layout.activity_bzsm;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        int type = getIntent().getIntExtra("bzsm_type", 0);
        // Type 1 hides lly_tdsm and shows lly_gssm. Any other value, including a missing extra
        // read as 0, keeps the layout's default visibility.
        if (type == 1) {
            lly_tdsm.setVisibility(View.GONE);
            lly_gssm.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_back,})
    public void onViewClicked(View view) {
        finish();
    }
}
