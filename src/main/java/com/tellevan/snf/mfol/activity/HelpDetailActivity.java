/*
 * Shows one of two help sections, chosen by an int extra in the launching intent, and closes the
 * screen when the back button is tapped.
 */
package com.tellevan.snf.mfol.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.base.BaseActivity;

public class HelpDetailActivity extends BaseActivity  {

    @BindView(R.id.lly_gssm)
    public LinearLayout lly_gssm;

    @BindView(R.id.lly_tdsm)
    public LinearLayout lly_tdsm;

    @Override
    public int getLayout() {
        return R.layout.activity_bzsm;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // When "ex_type" is absent, the default of 0 applies, so the lly_tdsm section is shown.
        int type = getIntent().getIntExtra("ex_type", 0);

        // Exactly one section is visible at a time; any nonzero value, such as 1 or -1, shows
        // lly_gssm instead.
        if (type == 0) {
            lly_tdsm.setVisibility(View.VISIBLE);
            lly_gssm.setVisibility(View.GONE);
        } else {
            lly_tdsm.setVisibility(View.GONE);
            lly_gssm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The binding class routes iv_back clicks here through a debounced listener.
     */
    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
