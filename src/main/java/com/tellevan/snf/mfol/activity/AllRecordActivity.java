/*
 * Lists all TDRecordBean rows stored through LitePal, highest id first, in a swipe list where each
 * non-header row gets a right-side delete button. Deleting a row removes it from the database,
 * reloads the list from the database and refreshes the adapter. When no rows remain, the
 * empty-state view replaces the list. The help icon opens TDGSHelpActivity.
 */
package com.tellevan.snf.mfol.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.base.BaseActivity;
import com.tellevan.snf.mfol.bean.TDRecordBean;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.ui.adapter.TdRecordAdapter;
import app.ui.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AllRecordActivity extends BaseActivity {

    @BindView(R.id.rv_td_record)
    public SwipeRecyclerView rv_td_record;
    @BindView(R.id.lly_record)
    public LinearLayout lly_record;
    @BindView(R.id.lly_no_record)
    public LinearLayout lly_no_record;

    public TdRecordAdapter adapter;
    /**
     * The same list object is passed to the adapter's constructor. After initView it is refilled
     * in place and never reassigned.
     */
    public List<TDRecordBean> records;

    @Override
    public int getLayout() {
        return R.layout.activity_allrecord;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        records = new ArrayList<>();
        // order("id desc") sorts by id, largest first.
        records.addAll(DataSupport.order("id desc").find(TDRecordBean.class));

        // With no records, the adapter, swipe menu and layout manager are never set up, so no
        // delete can happen on this screen.
        if (records.size() != 0) {
            lly_no_record.setVisibility(View.GONE);
            lly_record.setVisibility(View.VISIBLE);

            adapter = new TdRecordAdapter(this, records);

            SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                    // The menu callback receives a view type, which is looked up in the adapter's
                    // header positions. Rows that match get no delete button.
                    if (!adapter.getHeaderPositions().contains(viewType)){
                        SwipeMenuItem deleteItem = new SwipeMenuItem(AllRecordActivity.this);
                        deleteItem.setText("删除");
                        deleteItem.setTextColor(Color.WHITE);
                        // The button is 50 by 36 dp, converted to pixels for the current display.
                        deleteItem.setWidth(CommonUtils.dpToPx(getResources(), 50));
                        deleteItem.setHeight(CommonUtils.dpToPx(getResources(), 36));
                        deleteItem.setBackground(R.drawable.bg_gradient);
                        rightMenu.addMenuItem(deleteItem);
                    }
                }
            };

            // Deletes the record, then reloads the list from the database
            OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
                @Override
                public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                    // The menu is closed before the data under it changes.
                    menuBridge.closeMenu();
                    // The record is fetched by adapter position before records is cleared and
                    // reloaded.
                    TDRecordBean record = adapter.getRecord(adapterPosition);
                    record.delete();
                    records.clear();
                    // Reloading from the database, rather than removing one item, keeps the list
                    // in the database's id-descending order.
                    records.addAll(DataSupport.order("id desc").find(TDRecordBean.class));

                    adapter.refresh();

                    // Only rv_td_record is hidden here; lly_record keeps its current visibility.
                    if (records.size() == 0) {
                        lly_no_record.setVisibility(View.VISIBLE);
                        rv_td_record.setVisibility(View.GONE);
                    }

                }
            };

            rv_td_record.setSwipeMenuCreator(mSwipeMenuCreator);
            rv_td_record.setOnItemMenuClickListener(mItemMenuClickListener);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_td_record.setLayoutManager(linearLayoutManager);

            rv_td_record.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.iv_back, R.id.iv_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_help:
                Intent intent = new Intent(AllRecordActivity.this, TDGSHelpActivity.class);
                // Passes 0 under bzsm_type. SINGLE_TOP reuses the help activity if it is already
                // on top.
                intent.putExtra("bzsm_type", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }
    }

}
