package com.bafenyi.zh.bafenyipaylib.activity;

import com.bafenyi.zh.bafenyipaylib.R;

/**
 * Stand-in for the pay library's help screen for a payment made but no order found: the help
 * screen of PayQuestionActivity with its own title and text.
 */
public class PayedQuestionActivity extends PayQuestionActivity {

    @Override
    protected int titleId() {
        return R.string.payed_question_title;
    }

    @Override
    protected int helpId() {
        return R.string.payed_question_help;
    }
}
