package com.tellevan.snf.mfol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.tellevan.snf.mfol.activity.LastPeriodActivity;
import com.tellevan.snf.mfol.base.BaseActivity;

import app.ui.SpHelper;

/**
 * Setup: the user says whether the due date or the last period is known. The choice is stored as
 * "record_type" (0 due date, 1 last period) for LastPeriodActivity, whose result 101 (a date
 * saved) closes this screen too.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.btn_due_date).setOnClickListener(this);
        findViewById(R.id.btn_last_period).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any button other than the due-date one counts as last period (1).
        SpHelper.putInt("record_type", view.getId() == R.id.btn_due_date ? 0 : 1);
        // Request code 0 is not checked on return; only the result code 101 matters.
        startActivityForResult(new Intent(this, LastPeriodActivity.class), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, back included, leaves the user on this choice.
        if (101 == resultCode) {
            finish();
        }
    }
}
