/*
 * Shows the mom or baby checklist screen, chosen by the "mOrb" intent extra: 0 selects mom, and
 * any other value selects baby. Header sizes and text margins are computed from the screen width
 * against a 375-unit-wide layout. The count of non-zero entries in the matching ChecklistData
 * selection array is formatted into the description. tv_desc and tv_add are handed to
 * ItemListAdapter, so the list can update them itself.
 */
package com.tellevan.snf.mfol.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.base.BaseActivity;

import app.ui.adapter.ItemListAdapter;
import app.ui.ChecklistData;
import app.lib.android.base.util.StatusBarUtils;

public class MomAndBabyActivity extends BaseActivity{
    @BindView(R.id.iv_pre_bg)
    public ImageView iv_pre_bg;

    @BindView(R.id.tv_desc)
    public TextView tv_desc;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_add)
    public TextView tv_add;

    @BindView(R.id.rv_pre)
    public RecyclerView rv_pre;

    /**
     * Number of non-zero selection entries, counted once in initView.
     */
    public int count=0;

    public ItemListAdapter adapter;
    public int mode;
    @Override
    public int getLayout() {
        return R.layout.activity_mom_n_baby;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setFullScreen(this);
        // ADJUST_NOTHING keeps the window from resizing or panning when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        mode =  getIntent().getIntExtra("mOrb",0);
        DisplayMetrics displayMetrics=getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        ViewGroup.LayoutParams bgParams = iv_pre_bg.getLayoutParams();
        // Keeps a 375:167 aspect ratio with integer division. Example: width 1080 gives
        // 1080*167/375 = 480.96, truncated to 480.
        bgParams.height = width * 167 / 375;
        iv_pre_bg.setLayoutParams(bgParams);

        RelativeLayout.LayoutParams nameParams= (RelativeLayout.LayoutParams) tv_name.getLayoutParams();
        // Example: width 1080 gives top 1080*56/375 = 161 and left 1080*223/375 = 642 after
        // truncation.
        nameParams.topMargin = width * 56 / 375;
        nameParams.leftMargin = width * 223 / 375;
        tv_name.setLayoutParams(nameParams);

        RelativeLayout.LayoutParams descParams= (RelativeLayout.LayoutParams)tv_desc.getLayoutParams();
        descParams.topMargin = width * 96 / 375;
        descParams.leftMargin = width * 223 / 375;
        tv_desc.setLayoutParams(descParams);
        if (mode==0){
            iv_pre_bg.setBackgroundResource(R.mipmap.bg_pre_mom);
            for (int i=0;i<ChecklistData.momSelected.length;i++){
                // Any non-zero value counts as selected.
                if (ChecklistData.momSelected[i]!=0)
                    count++;
            }
        }else {
            iv_pre_bg.setBackgroundResource(R.mipmap.bg_pre_baby);
            tv_name.setText(getResources().getString(R.string.tab3_baby));
            for (int i=0;i<ChecklistData.babySelected.length;i++){
                if (ChecklistData.babySelected[i]!=0)
                    count++;
            }
        }
        // The tab3_yb string must contain a format specifier that accepts an int, or String.format
        // throws.
        tv_desc.setText(String.format(getResources().getString(R.string.tab3_yb),count));

        // The adapter receives the description and add views directly, so list changes can refresh
        // them without going through this activity.
        adapter =new ItemListAdapter(this,mode,tv_desc,tv_add);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_pre.setLayoutManager(linearLayoutManager);
        rv_pre.setAdapter(adapter);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }
}
