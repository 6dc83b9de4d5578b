/*
 * Lets the user pick a cycle length on a horizontal bitmap picker. On continue, it derives a date
 * from the stored lastDate and that length. The picked position becomes a day count shown in
 * tv_cycle_length_day, and continue parses that text back, so the label is the only place the
 * choice is kept. The derived date is saved under "pregnancy" together with a "reflush" flag. Then
 * result code 101 is set, HomeActivity is started and this screen finishes.
 */
package com.tellevan.snf.mfol.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.base.BaseActivity;
import com.tellevan.snf.mfol.widget.BitmapScrollPicker;
import com.tellevan.snf.mfol.widget.ScrollPickerView;

import app.ui.CommonUtils;
import app.ui.SpHelper;

import java.util.concurrent.CopyOnWriteArrayList;

public class CycleLengthActivity extends BaseActivity {

    @BindView(R.id.picker_03_horizontal)
    public BitmapScrollPicker mPickerHorizontal;
    @BindView(R.id.tv_cycle_length_day)
    public TextView tv_cycle_length_day;
    @BindView(R.id.iv_skill_back)
    public ImageView iv_skill_back;

    @Override
    public int getLayout() {
        return R.layout.activity_cycle_length;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView(Bundle savedInstanceState) {

        // The 33 identical bitmaps give positions 0 to 32, which map to 18 to 50 days.
        CopyOnWriteArrayList<Bitmap> lists = new CopyOnWriteArrayList<>();
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        lists.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));

        mPickerHorizontal.setData(lists);
        mPickerHorizontal.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onScrollSelected(int position) {
                Log.e("1902", "onScrollSelect: "+position );
                // The first item stands for a cycle of 18 days
                tv_cycle_length_day.setText("" + (position+18));

            }

            @Override
            public void onSelected(ScrollPickerView view, int position) {

            }
        });

        // 设置初始位置，放在setData之后
        mPickerHorizontal.setSelectedPosition(12);
        // Set directly to agree with position 12, since 12 + 18 = 30.
        tv_cycle_length_day.setText("30");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes result code 101 from a child screen up to this screen's caller; any other code is
        // ignored.
        if(101 == resultCode){
            setResult(101);
        }
    }

    @OnClick({R.id.btn_continue, R.id.iv_skill_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                String lastDate = SpHelper.getString("lastDate", "");
                // Without a stored lastDate, the method returns before finish(), so the screen
                // stays open.
                if (TextUtils.isEmpty(lastDate)){
                    return;
                }

                // The default is one day before lastDate.
                String markDate = CommonUtils.addDaysToDate(lastDate, -1);

                int till = CommonUtils.daysSinceDate(lastDate);

                // The date moves only when daysSinceDate returns more than 14 and the chosen
                // length is under 28. Example: length 25 gives lastDate plus (25 - 28), three days
                // earlier. A length of 28 or more keeps the default.
                if (till > 14 ){
                    // The label holds only digits set by this class, and initView sets it before
                    // any tap, so parseInt gets a number here.
                    int length = Integer.parseInt(tv_cycle_length_day.getText().toString());
                    if (length < 28){
                        markDate = CommonUtils.addDaysToDate(lastDate, length - 28);
                    }
                }

                SpHelper.saveString("pregnancy", markDate);
                SpHelper.saveBoolean("reflush", true);

                // Sets 101 for the caller, the same code onActivityResult forwards. HomeActivity
                // starts with SINGLE_TOP, so an instance already on top is reused.
                setResult(101);
                Intent intent = new Intent(CycleLengthActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            // The back icon does nothing itself; leaving the switch reaches finish().
            case R.id.iv_skill_back:
                break;
        }
        // Reached from both buttons, so continue also closes this screen after starting
        // HomeActivity.
        finish();
    }
}
