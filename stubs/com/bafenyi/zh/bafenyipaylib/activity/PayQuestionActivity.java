package com.bafenyi.zh.bafenyipaylib.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bafenyi.zh.bafenyipaylib.R;

/**
 * Stand-in for the pay library's help screen for problems while paying: a title, the help text
 * (with the device id the intent carries, for contacting support) and back.
 */
public class PayQuestionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_question);
        ((TextView) findViewById(R.id.pay_question_title)).setText(titleId());
        ((TextView) findViewById(R.id.pay_question_text)).setText(getString(helpId(), getIntent().getStringExtra("deviceId")));
        findViewById(R.id.pay_question_back).setOnClickListener(v -> finish());
    }

    protected int titleId() {
        return R.string.pay_question_title;
    }

    protected int helpId() {
        return R.string.pay_question_help;
    }
}
