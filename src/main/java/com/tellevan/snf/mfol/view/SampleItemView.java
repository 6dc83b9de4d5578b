package com.tellevan.snf.mfol.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellevan.snf.mfol.R;

import app.callback.IntCallback;

/**
 * One row of the day record: the label (attribute sivLabel), the recorded value and an add
 * control that turns to edit once a value is shown; tapping it hands the row's id on.
 */
public class SampleItemView extends LinearLayout {
    public TextView tvLabel;
    public TextView tvValue;
    public ImageView ivAdd;

    public SampleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.view_sample_item, this);
        tvLabel = findViewById(R.id.tv_siv_label);
        tvValue = findViewById(R.id.tv_siv_value);
        ivAdd = findViewById(R.id.iv_siv_add);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SampleItemView);
        // With no sivLabel attribute this is null, and the label shows empty.
        tvLabel.setText(array.getString(R.styleable.SampleItemView_sivLabel));
        // The typed array must be recycled once it has been read.
        array.recycle();
    }

    /**
     * Shows value, with the drawable icon before it (0 for none).
     */
    public void setValue(String value, int icon) {
        tvValue.setText(value);
        tvValue.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        ivAdd.setImageResource(R.drawable.ic_siv_edit);
    }

    public void clearValue() {
        // setValue switches the icon to edit, so the add icon has to be set after it.
        setValue("", 0);
        ivAdd.setImageResource(R.drawable.ic_siv_add);
    }

    public void setIvAddListener(final IntCallback callback) {
        ivAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at click time. Callers tell rows apart by it; a row with no id
                // passes View.NO_ID.
                callback.onIndex(getId());
            }
        });
    }
}
