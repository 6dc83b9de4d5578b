/*
 * Builds a six-page ViewPager of record charts and calendars from every stored RecordBean, with a
 * RadioGroup header that stays in step with the pager. onCreateView loads the records, binds the
 * views, runs setupViewPager (which computes min/max, inflates missing pages and attaches the
 * pager adapter and listeners) and then runs reloadPages. Each page holds a DiscreteScrollView,
 * and each page adapter is built from the shared records list. Only the weight page gets an
 * adapter during setup; the others get theirs when their tab is selected or when reloadPages runs.
 * Unless "isPro" is set or PermissionUtils grants permission, each page shows an overlay whose
 * button opens the host activity's dialog.
 */
package com.tellevan.snf.mfol.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.activity.HomeActivity;
import com.tellevan.snf.mfol.bean.RecordBean;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import lib.sdk.service.core.PermissionUtils;
import app.ui.adapter.VomitAdapter;
import app.ui.adapter.SymptomCalendarAdapter;
import app.ui.adapter.WeightTempAdapter;
import app.ui.CommonUtils;
import app.ui.SpHelper;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Keeps its state in public fields shared by every method: the records list, the page views and
 * the min/max values. The page views outlive a single onCreateView, so they can be reused when the
 * fragment view is rebuilt.
 */
public class MainFragment4 extends Fragment {

    /**
     * Assigned a fresh query result in onCreateView, then cleared and refilled in place by
     * reloadPages. Because it is refilled in place, the list object passed to each adapter stays
     * the same one.
     */
    public List<RecordBean> records;
    @BindView(R.id.vp_statistics)
    public ViewPager vp;
    @BindView(R.id.rg_header)
    public RadioGroup rg_header;
    @BindView(R.id.hrv_header)
    public HorizontalScrollView srv_header;
    /**
     * Time of the last accepted unlock click, in milliseconds; used by unlockClickListener to drop
     * repeated taps.
     */
    public long lastClickTime = 0;
    /**
     * Indexed by ViewPager position: 0 weight, 1 vomit, 2 symptom, 3 habit, 4 temperature, 5 mood.
     * A slot stays null until its inflate method runs.
     */
    public View[] pages = new View[6];
    /**
     * Header radio button ids in pager order, so tabIds[i] is the tab for pages[i]; both pager and
     * header listeners rely on this matching.
     */
    public int[] tabIds = new int[]{R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5, R.id.rb_6};
    /**
     * Start values used as "no data" markers: 0 for the maxima and 200 for the minima. The labels
     * are written only when computeMinMax has moved a value off its marker.
     */
    public float maxWeight = 0, minWeight = 200, maxTemperature = 0, minTemperature = 200;

    /**
     * 点击解锁对应功能
     */
    public View.OnClickListener unlockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores any click that comes less than 1000 ms after the last accepted one. For
            // example, taps at t=5000 and t=5600 open the dialog once, and a third tap at t=6100
            // opens it again.
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            // Records the accepted click time before opening the dialog. The cast requires the
            // fragment to be hosted by HomeActivity.
            lastClickTime = System.currentTimeMillis();
            ((HomeActivity) getActivity()).openProDialog();
        }
    };

    // 背景图
    public int pageBackgrounds[] = new int[]{
            R.mipmap.bg_x1, R.mipmap.bg_x2, R.mipmap.bg_x3, R.mipmap.bg_x4, R.mipmap.bg_x5, R.mipmap.bg_x6
    };
    // 背景图背景logo
    public int pageIcons[] = new int[]{
            R.mipmap.ic_x1, R.mipmap.ic_x2, R.mipmap.ic_x3, R.mipmap.ic_x4, R.mipmap.ic_x5, R.mipmap.ic_x6
    };
    // 背景图唯一文本
    public int pageTitles[] = new int[]{
            R.string.str_1, R.string.str_2, R.string.str_3, R.string.str_4, R.string.str_5, R.string.str_6
    };
    // 解锁按钮颜色
    public int pageTextColors[] = new int[]{
            -27605, -9184867, -9515009, -5078785, -79522, -42664
    };

    /**
     * Views are bound before setupViewPager runs, because setup uses vp, rg_header and srv_header.
     * reloadPages runs last, because its gate and refresh steps read pages[5] and the other
     * inflated pages.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("zzz", "Create:" + System.currentTimeMillis());
        SpHelper.putBoolean("pro", true);
        // Loads every RecordBean row through LitePal. computeMinMax and all the page adapters read
        // this list.
        records = DataSupport.findAll(RecordBean.class);
        View view = inflater.inflate(R.layout.fragment_4, container, false);
        // Fills the @BindView fields from the inflated layout. Any use of vp or rg_header before
        // this line would find them null.
        ButterKnife.bind(this, view);
        Log.i("zzz", "set:" + System.currentTimeMillis());

        Log.i("zzz", "afterset:" + System.currentTimeMillis());
        // Calls computeMinMax, inflates the pages and installs the pager adapter and the header
        // and page listeners.
        setupViewPager(inflater);
        // Reloads records and refreshes the pages. It returns early unless "isPro" is set (with
        // pages[5] present) or PermissionUtils grants permission.
        reloadPages();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /*************************体重示例******************************/
    public void inflateWeightPage(LayoutInflater inflater) {
        // Inflated with a null root, so the page is detached until the pager adapter adds it. Its
        // background comes from a fixed mipmap.
        pages[0] = inflater.inflate(R.layout.page_weight_temp, null, false);
        pages[0].findViewById(R.id.rly_bg).setBackgroundResource(R.mipmap.bg_p_2);
        // When locked, fills the overlay (rly_bgx) from slot 1 of the four overlay arrays. When
        // unlocked, hides the overlay right away.
        if (!SpHelper.getBoolean("isPro", false) && !PermissionUtils.hasPermission()) {
            pages[0].findViewById(R.id.rly_bgx).setBackgroundResource(pageBackgrounds[1]);
            ((TextView) pages[0].findViewById(R.id.tv_unlock_t)).setText(pageTitles[1]);
            ((ImageView) pages[0].findViewById(R.id.iv_icx)).setImageResource(pageIcons[1]);
            ((TextView) pages[0].findViewById(R.id.tv_unlock)).setTextColor(pageTextColors[1]);
            pages[0].findViewById(R.id.tv_unlock).setOnClickListener(unlockClickListener);
        } else pages[0].findViewById(R.id.rly_bgx).setVisibility(View.GONE);
    }
    /**
     * Rebuilds the weight chart: hides the overlay, sets a new WeightTempAdapter in mode 1, wires
     * the item-change and arrow listeners, fills the max/min labels and jumps to the last item.
     */
    public final void refreshWeightPage(boolean needRefresh) {
        DiscreteScrollView scrollView = pages[0].findViewById(R.id.dsv_zzt);
        // Continues only if PermissionUtils grants permission, or if "isPro" is set and either a
        // rebuild was asked for or no adapter exists yet. With needRefresh false and an adapter
        // already set, it returns unless permission is granted.
        if (!(((needRefresh || scrollView.getAdapter() == null) && SpHelper.getBoolean("isPro", false)) || PermissionUtils.hasPermission())) {
            return;
        }
        pages[0].findViewById(R.id.rly_bgx).setVisibility(View.GONE);
        // The adapter gets the shared records, the trend label tv_qs and the outer ViewPager.
        WeightTempAdapter adapter = new WeightTempAdapter(getActivity(), records, 1, pages[0].findViewById(R.id.tv_qs), vp);
        scrollView.setAdapter(adapter);
        // 单位
        TextView tv_dw = pages[0].findViewById(R.id.tv_dw);
        // The unit label follows the "isKG" preference, which defaults to true (kilograms). The
        // same preference decides the unit that computeMinMax converts weights into.
        tv_dw.setText(SpHelper.getBoolean("isKG", true) ? R.string.dw_kg : R.string.dw_lb);
        LinearLayout lly_qs = pages[0].findViewById(R.id.lly_qs);
        // 翻动事件设置
        scrollView.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int pos) {
                // On each swipe, updates the adapter's label for the new position and sets the
                // date range from the adapter's week start and that position.
                adapter.updateLabel(pos);
                int weekStartDate = adapter.getWeekStartDate();
                ((TextView) pages[0].findViewById(R.id.bet_date)).setText(CommonUtils.formatWeekRange(weekStartDate, pos));
                // The unit label and the trend row are shown only when the current item's no-data
                // layout is not visible, so an empty week shows no unit or trend.
                int vs = ((WeightTempAdapter.ChartViewHolder)viewHolder).noDataLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                tv_dw.setVisibility(vs);
                lly_qs.setVisibility(vs);
            }
        });
        // 绑定点击事件
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_left) {
                    // The left arrow stops at item 0. Any click view that is not iv_left is
                    // treated as the right arrow, which stops at the last item (getItemCount() -
                    // 1).
                    if (scrollView.getCurrentItem() <= 0) return;
                    scrollView.smoothScrollToPosition(scrollView.getCurrentItem() - 1);
                } else {
                    if (scrollView.getCurrentItem() >= adapter.getItemCount() - 1) return;
                    scrollView.smoothScrollToPosition(scrollView.getCurrentItem() + 1);
                }
            }
        };
        // 绑定点击事件并设置最大最小值
        pages[0].findViewById(R.id.iv_left).setOnClickListener(onClickListener);
        pages[0].findViewById(R.id.iv_right).setOnClickListener(onClickListener);
        // Skipped while the markers are untouched. For example, with records "60KG" and "65 KG"
        // and isKG on, the labels read 65.0 and 60.0. A minimum that never drops below 200 leaves
        // tv_zd unchanged.
        if (maxWeight != 0)
            ((TextView)pages[0].findViewById(R.id.tv_zg)).setText(maxWeight + "");
        if (minWeight != 200)
            ((TextView)pages[0].findViewById(R.id.tv_zd)).setText(minWeight + "");
        // Opens the chart on its last item.
        scrollView.scrollToPosition(adapter.getItemCount() - 1);
    }



    /**************************孕吐记录************************/
    public void inflateVomitPage(LayoutInflater inflater) {
        // Uses the shared mood/vomit layout; the bg_p_5 background and overlay slot 4 are what set
        // this page apart.
        pages[1] = inflater.inflate(R.layout.page_mood_vomit, null, false);
        pages[1].findViewById(R.id.rly_bg).setBackgroundResource(R.mipmap.bg_p_5);
        // When locked, shows the overlay built from slot 4 of the overlay arrays and routes the
        // unlock button to unlockClickListener. When unlocked, hides it.
        if (!SpHelper.getBoolean("isPro", false) && !PermissionUtils.hasPermission()) {
            pages[1].findViewById(R.id.rly_bgx).setBackgroundResource(pageBackgrounds[4]);
            ((TextView)pages[1].findViewById(R.id.tv_unlock_t)).setText(pageTitles[4]);
            ((ImageView)pages[1].findViewById(R.id.iv_icx)).setImageResource(pageIcons[4]);
            ((TextView)pages[1].findViewById(R.id.tv_unlock)).setTextColor(pageTextColors[4]);
            pages[1].findViewById(R.id.tv_unlock).setOnClickListener(unlockClickListener);
        } else pages[1].findViewById(R.id.rly_bgx).setVisibility(View.GONE);
    }
    public final void refreshVomitPage(boolean needRefresh) {
        DiscreteScrollView scrollView = pages[1].findViewById(R.id.dsv_zzt);
        // Rebuilds when needRefresh is true, when no adapter exists yet and "isPro" is set, or
        // when permission is granted. Unlike the weight and temperature gates, needRefresh alone
        // is enough here.
        if (!(needRefresh || (scrollView.getAdapter() == null && SpHelper.getBoolean("isPro", false)) || PermissionUtils.hasPermission())) {
            return;
        }
        pages[1].findViewById(R.id.rly_bgx).setVisibility(View.GONE);

        // VomitAdapter in mode 2; the mood page uses the same adapter in mode 1.
        VomitAdapter adapter = new VomitAdapter(getActivity(), records, 2);
        scrollView.setAdapter(adapter);
        scrollView.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int pos) {
                int weekStartDate = adapter.getWeekStartDate();
                ((TextView) pages[1].findViewById(R.id.bet_date)).setText(CommonUtils.formatWeekRange(weekStartDate, pos));
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_left) {
                    if (scrollView.getCurrentItem() <= 0) return;
                    scrollView.smoothScrollToPosition(scrollView.getCurrentItem() - 1);
                } else {
                    if (scrollView.getCurrentItem() >= adapter.getItemCount() - 1) return;
                    scrollView.smoothScrollToPosition(scrollView.getCurrentItem() + 1);
                }
            }
        };
        pages[1].findViewById(R.id.iv_left).setOnClickListener(onClickListener);
        pages[1].findViewById(R.id.iv_right).setOnClickListener(onClickListener);
        // Arrow handling matches the weight page, bounded to items 0 through getItemCount() - 1.
        // The view then jumps to the last item.
        scrollView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**************************症状记录************************/
    public void inflateSymptomPage(LayoutInflater inflater) {
        // Same layout as the vomit page, with background bg_p_4 and overlay slot 3.
        pages[2] = inflater.inflate(R.layout.page_mood_vomit, null, false);
        pages[2].findViewById(R.id.rly_bg).setBackgroundResource(R.mipmap.bg_p_4);
        // The lock check is repeated for each page. Each page reads the preference and the
        // permission at the moment it is inflated.
        if (!SpHelper.getBoolean("isPro", false) && !PermissionUtils.hasPermission()) {
            pages[2].findViewById(R.id.rly_bgx).setBackgroundResource(pageBackgrounds[3]);
            ((TextView)pages[2].findViewById(R.id.tv_unlock_t)).setText(pageTitles[3]);
            ((ImageView)pages[2].findViewById(R.id.iv_icx)).setImageResource(pageIcons[3]);
            ((TextView)pages[2].findViewById(R.id.tv_unlock)).setTextColor(pageTextColors[3]);
            pages[2].findViewById(R.id.tv_unlock).setOnClickListener(unlockClickListener);
        } else pages[2].findViewById(R.id.rly_bgx).setVisibility(View.GONE);
    }
    public final void refreshSymptomPage(boolean needRefresh) {
        DiscreteScrollView scrollView = pages[2].findViewById(R.id.dsv_zzt);
        // Same three-way gate as the vomit page. needRefresh, a missing adapter with "isPro", or
        // permission each lead to a rebuild.
        if (!(needRefresh || (scrollView.getAdapter() == null && SpHelper.getBoolean("isPro", false)) || PermissionUtils.hasPermission())) {
            return;
        }
        pages[2].findViewById(R.id.rly_bgx).setVisibility(View.GONE);

        // SymptomCalendarAdapter in mode 1, which also receives the outer ViewPager; the habit
        // page uses mode 2.
        SymptomCalendarAdapter adapter = new SymptomCalendarAdapter(getActivity(), records, 1, vp);
        scrollView.setAdapter(adapter);
        scrollView.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int pos) {
                // Asks the adapter to hide its active view before the date label changes, so
                // nothing opened on the previous item stays open.
                adapter.hideActiveView();
                int weekStartDate = adapter.getWeekStartDate();
                ((TextView) pages[2].findViewById(R.id.bet_date)).setText(CommonUtils.formatWeekRange(weekStartDate, pos));
            }
        });
        // 支持左右视图跳转
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_left) {
                    if (scrollView.getCurrentItem() <= 0) return;
                    scrollView.smoothScrollToPosition(scrollView.getCurrentItem() - 1);
                } else {
                    if (scrollView.getCurrentItem() >= adapter.getItemCount() - 1) return;
                    scrollView.smoothScrollToPosition(scrollView.getCurrentItem() + 1);
                }
            }
        };
        pages[2].findViewById(R.id.iv_left).setOnClickListener(onClickListener);
        pages[2].findViewById(R.id.iv_right).setOnClickListener(onClickListener);
        scrollView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**************************好习惯记录************************/
    public void inflateHabitPage(LayoutInflater inflater) {
        // Same layout again, with background bg_p_6 and overlay slot 5.
        pages[3] = inflater.inflate(R.layout.page_mood_vomit, null, false);
        pages[3].findViewById(R.id.rly_bg).setBackgroundResource(R.mipmap.bg_p_6);
        // Locked pages get the slot-5 overlay and the unlock listener. Unlocked pages hide the
        // overlay.
        if (!SpHelper.getBoolean("isPro", false) && !PermissionUtils.hasPermission()) {
            pages[3].findViewById(R.id.rly_bgx).setBackgroundResource(pageBackgrounds[5]);
            ((TextView)pages[3].findViewById(R.id.tv_unlock_t)).setText(pageTitles[5]);
            ((ImageView)pages[3].findViewById(R.id.iv_icx)).setImageResource(pageIcons[5]);
            ((TextView)pages[3].findViewById(R.id.tv_unlock)).setTextColor(pageTextColors[5]);
            pages[3].findViewById(R.id.tv_unlock).setOnClickListener(unlockClickListener);
        } else pages[3].findViewById(R.id.rly_bgx).setVisibility(View.GONE);
    }
    public final void refreshHabitPage(boolean needRefresh) {
        DiscreteScrollView scrollView = pages[3].findViewById(R.id.dsv_zzt);
        // Same three-way gate as the vomit and symptom pages.
        if (!(needRefresh || (scrollView.getAdapter() == null && SpHelper.getBoolean("isPro", false)) || PermissionUtils.hasPermission())) {
            return;
        }
        pages[3].findViewById(R.id.rly_bgx).setVisibility(View.GONE);

        // Same adapter class as the symptom page, built in mode 2 from the same records.
        SymptomCalendarAdapter adapter = new SymptomCalendarAdapter(getActivity(), records, 2, vp);
        scrollView.setAdapter(adapter);
        scrollView.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int pos) {
                // Hides the adapter's active view on each item change, as the symptom page does.
                adapter.hideActiveView();
                int weekStartDate = adapter.getWeekStartDate();
                ((TextView) pages[3].findViewById(R.id.bet_date)).setText(CommonUtils.formatWeekRange(weekStartDate, pos));
            }
        });
        // 支持左右视图跳转
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_left) {
                    if (scrollView.getCurrentItem() <= 0) return;
                    scrollView.smoothScrollToPosition(scrollView.getCurrentItem() - 1);
                } else {
                    if (scrollView.getCurrentItem() >= adapter.getItemCount() - 1) return;
                    scrollView.smoothScrollToPosition(scrollView.getCurrentItem() + 1);
                }
            }
        };
        pages[3].findViewById(R.id.iv_left).setOnClickListener(onClickListener);
        pages[3].findViewById(R.id.iv_right).setOnClickListener(onClickListener);
        scrollView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /*************************体温示例******************************/
    public void inflateTemperaturePage(LayoutInflater inflater) {
        // Reuses the weight layout with background bg_p_3; the overlay comes from slot 2.
        pages[4] = inflater.inflate(R.layout.page_weight_temp, null, false);
        pages[4].findViewById(R.id.rly_bg).setBackgroundResource(R.mipmap.bg_p_3);
        if (!SpHelper.getBoolean("isPro", false) && !PermissionUtils.hasPermission()) {
            // When locked, the overlay and unlock button use slot 2 of the overlay arrays.
            pages[4].findViewById(R.id.rly_bgx).setBackgroundResource(pageBackgrounds[2]);
            ((TextView)pages[4].findViewById(R.id.tv_unlock_t)).setText(pageTitles[2]);
            ((ImageView)pages[4].findViewById(R.id.iv_icx)).setImageResource(pageIcons[2]);
            ((TextView)pages[4].findViewById(R.id.tv_unlock)).setTextColor(pageTextColors[2]);
            pages[4].findViewById(R.id.tv_unlock).setOnClickListener(unlockClickListener);
        } else pages[4].findViewById(R.id.rly_bgx).setVisibility(View.GONE);
    }
    public final void refreshTemperaturePage(boolean needRefresh) {
        DiscreteScrollView scrollView = pages[4].findViewById(R.id.dsv_zzt);
        // Same gate as the weight page: permission, or "isPro" together with either needRefresh or
        // a missing adapter. Selecting this page passes true, so with "isPro" set the page is
        // rebuilt on every selection.
        if (!(((needRefresh || scrollView.getAdapter() == null) && SpHelper.getBoolean("isPro", false)) || PermissionUtils.hasPermission())) {
            return;
        }
        pages[4].findViewById(R.id.rly_bgx).setVisibility(View.GONE);
        TextView tv_dw = pages[4].findViewById(R.id.tv_dw);
        LinearLayout lly_qs = pages[4].findViewById(R.id.lly_qs);
        // The unit label follows "isC", which defaults to true (Celsius). computeMinMax converts
        // temperatures into this same unit.
        tv_dw.setText(SpHelper.getBoolean("isC", true) ? R.string.dw_c : R.string.dw_f);
        // WeightTempAdapter in mode 2, with the same trend label and pager arguments as the weight
        // page.
        WeightTempAdapter adapter = new WeightTempAdapter(getActivity(), records, 2, pages[4].findViewById(R.id.tv_qs), vp);
        scrollView.setAdapter(adapter);
        scrollView.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int pos) {
                adapter.updateLabel(pos);
                int weekStartDate = adapter.getWeekStartDate();
                ((TextView)pages[4].findViewById(R.id.bet_date)).setText(CommonUtils.formatWeekRange(weekStartDate, pos));
                // As on the weight page, the unit and trend row are hidden while the current item
                // shows its no-data layout.
                int vs = ((WeightTempAdapter.ChartViewHolder)viewHolder).noDataLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                tv_dw.setVisibility(vs);
                lly_qs.setVisibility(vs);
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_left) {
                    if (scrollView.getCurrentItem() <= 0) return;
                    scrollView.smoothScrollToPosition(scrollView.getCurrentItem() - 1);
                } else {
                    if (scrollView.getCurrentItem() >= adapter.getItemCount() - 1) return;
                    scrollView.smoothScrollToPosition(scrollView.getCurrentItem() + 1);
                }
            }
        };
        pages[4].findViewById(R.id.iv_left).setOnClickListener(onClickListener);
        pages[4].findViewById(R.id.iv_right).setOnClickListener(onClickListener);
        ((TextView)pages[4].findViewById(R.id.tv_zgtz)).setText(R.string.zg_tw);
        ((TextView)pages[4].findViewById(R.id.tv_zdtz)).setText(R.string.zd_tw);
        ((TextView)pages[4].findViewById(R.id.tv_tzqs)).setText(R.string.qs_tw);
        // The three heading texts just above are replaced with temperature strings, because the
        // layout is shared with the weight page. The max/min values then follow the same 0/200
        // marker rule as the weights.
        if (maxTemperature != 0)
            ((TextView)pages[4].findViewById(R.id.tv_zg)).setText(maxTemperature + "");
        if (minTemperature != 200)
            ((TextView)pages[4].findViewById(R.id.tv_zd)).setText(minTemperature + "");
        // Opens the temperature chart on its last item.
        scrollView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * 计算最大/最小
     */
    public final void computeMinMax() {
        // Resets all four markers before scanning, so values from earlier calls or deleted records
        // do not carry over.
        maxWeight = 0;
        minWeight = 200;
        maxTemperature = 0;
        minTemperature = 200;
        // Goes through every record in the shared list. Empty weight or temperature strings are
        // skipped, so a record may count toward one range only.
        for (int i = 0; i < records.size(); i++) {
            // 体重
            String weight = records.get(i).getWeight();
            // 体温
            String temp = records.get(i).getTemperature();
            if (!TextUtils.isEmpty(weight)) {
                float value;
                // Weights ending in "磅" or "LB" are read as pounds after the suffix and spaces are
                // removed, and converted to kg when "isKG" is on. For example, "132 LB" becomes
                // 132, then CommonUtils.lbToKg(132).
                if (weight.endsWith("磅") || weight.endsWith("LB")) {
                    value = Float.parseFloat(weight.replace("磅", "").replace("LB", "").replaceAll(" ", ""));
                    value = SpHelper.getBoolean("isKG", true) ? CommonUtils.lbToKg(value) : value;
                } else {
                    // Any other weight is read as kilograms after "公斤", "KG" and spaces are
                    // removed, and converted to pounds when "isKG" is off. Text that still fails
                    // to parse makes Float.parseFloat throw NumberFormatException, which ends the
                    // scan.
                    value = Float.parseFloat(weight.replace("公斤", "").replace("KG", "").replaceAll(" ", ""));
                    value = SpHelper.getBoolean("isKG", true) ? value : CommonUtils.kgToLb(value);
                }
                // Widens the range one value at a time. For weights 60, 58 and 63, max goes 60
                // then 63 and min goes 60 then 58.
                if (value > maxWeight) maxWeight = value;
                if (value < minWeight) minWeight = value;
            }
            if (!TextUtils.isEmpty(temp)) {
                float value;
                // Only a trailing "℉" marks Fahrenheit; the value is converted to Celsius when
                // "isC" is on.
                if (temp.endsWith("℉")) {
                    value = Float.parseFloat(temp.replace("℉", "").replaceAll(" ", ""));
                    value = SpHelper.getBoolean("isC", true) ? CommonUtils.fahrenheitToCelsius(value) : value;
                } else {
                    // Any other temperature is read as Celsius after "℃" and spaces are removed,
                    // and converted to Fahrenheit when "isC" is off. Like the weights, it starts
                    // from the 0/200 markers.
                    value = Float.parseFloat(temp.replace("℃", "").replaceAll(" ", ""));
                    value = SpHelper.getBoolean("isC", true) ? value : CommonUtils.celsiusToFahrenheit(value);
                }
                if (value > maxTemperature) maxTemperature = value;
                if (value < minTemperature) minTemperature = value;
            }
        }
    }

    /**
     * 设置viewpager
     */
    public final void setupViewPager(LayoutInflater inflater) {
        // Page height is the screen height minus 216 dp. For example, a 2400 px screen at density
        // 3 gives 2400 - 648 = 1752 px, which instantiateItem applies to each page's rly_bg.
        int pageHeight = getResources().getDisplayMetrics().heightPixels - CommonUtils.dpToPx(getResources(), 216);
        // Runs before the weight page refresh, so the labels filled there already have the current
        // max/min values.
        computeMinMax();
        // Inflates a page only while its slot is empty. Views kept from an earlier onCreateView
        // are reused as they are.
        if (pages[0] == null)
            inflateWeightPage(inflater);
        // Only the weight page may get an adapter during setup. The other pages get theirs when
        // selected or in reloadPages.
        refreshWeightPage(false);
        // 孕吐记录
        if (pages[1] == null)
            inflateVomitPage(inflater);
         // 症状记录
        if (pages[2] == null)
            inflateSymptomPage(inflater);
        // 好习惯记录
        if (pages[3] == null)
            inflateHabitPage(inflater);
        // 体温示例
        if (pages[4] == null)
            inflateTemperaturePage(inflater);
        // The mood page, the last slot, is inflated last. reloadPages checks this slot when
        // deciding whether to run.
        if (pages[5] == null)
            inflateMoodPage(inflater);

        /** 设置adapter */
        vp.setAdapter(new PagerAdapter() {
            // Always reports six pages, and uses each page view itself as its key, so
            // isViewFromObject is a plain identity check.
            @Override public int getCount() { return pages.length; }
            @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object o) { return view == o; }
            // Sets the page's rly_bg height to pageHeight and adds the view directly to vp at the
            // pager's current size before returning it as the key.
            @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = pages[position];
                // 手动设置页面高度
                if (view != null) {
                    ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.rly_bg).getLayoutParams();
                    layoutParams.height = pageHeight;
                    view.findViewById(R.id.rly_bg).setLayoutParams(layoutParams);
                }
                vp.addView(view, vp.getWidth(), vp.getHeight());
                return view;
            }
            // Removes the cached view for that position from the container; the view itself stays
            // in pages for reuse.
            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pages[position]);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override public void onPageScrollStateChanged(int state) { }
            // Refreshes the selected page; position 0 has no case here. Only the temperature page
            // passes true. The others pass false, so they rebuild only under their own gate.
            @Override public void onPageSelected(int position) {
                switch (position) {
                    case 1: refreshVomitPageOf(MainFragment4.this, false); break;
                    case 2: refreshSymptomPageOf(MainFragment4.this, false); break;
                    case 3: refreshHabitPageOf(MainFragment4.this, false); break;
                    case 4: refreshTemperaturePageOf(MainFragment4.this, true); break;
                    case 5: refreshMoodPageOf(MainFragment4.this, false); break;
                }
                // Checks the matching tab only when it is not already checked. Together with the
                // current-item check in the header listener, this stops the pager and header from
                // endlessly triggering each other.
                if (rg_header.getCheckedRadioButtonId() != tabIds[position]) {
                    rg_header.check(tabIds[position]);
                }
            }
        });

        // 顶部tabview点击事件
        rg_header.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // 100 dp in pixels, computed once when the listener is created.
            int offset = CommonUtils.dpToPx(getResources(), 100);
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Scrolls the header so the checked tab's left edge sits 100 dp from the visible
                // left. For example, a tab at 500 px with a 300 px offset scrolls to 200.
                srv_header.smoothScrollTo(rg_header.findViewById(checkedId).getLeft() - offset, 0);
                // Finds the tab's position in tabIds and moves the pager there only when it is not
                // already showing. The bound of 6 matches the array length.
                for (int x = 0; x < 6; x++) {
                    if (tabIds[x] == checkedId) {
                        if (x != vp.getCurrentItem()) vp.setCurrentItem(x);
                    }
                }
            }
        });

    }
    

    /**************************情绪记录************************/
    public void inflateMoodPage(LayoutInflater inflater) {
        // Page 5 uses slot 0 of the overlay arrays. When unlocked, the overlay is not hidden here;
        // it is hidden only when refreshMoodPage rebuilds.
        pages[5] = inflater.inflate(R.layout.page_mood_vomit, null, false);
        pages[5].findViewById(R.id.rly_bg).setBackgroundResource(R.mipmap.bg_p_1);
        // When locked, fills the overlay from slot 0 of the overlay arrays.
        if (!SpHelper.getBoolean("isPro", false) && !PermissionUtils.hasPermission()) {
            pages[5].findViewById(R.id.rly_bgx).setBackgroundResource(pageBackgrounds[0]);
            ((TextView)pages[5].findViewById(R.id.tv_unlock_t)).setText(pageTitles[0]);
            ((ImageView)pages[5].findViewById(R.id.iv_icx)).setImageResource(pageIcons[0]);
            ((TextView)pages[5].findViewById(R.id.tv_unlock)).setTextColor(pageTextColors[0]);
            pages[5].findViewById(R.id.tv_unlock).setOnClickListener(unlockClickListener);
        }
    }
    /**
     * Rebuilds the mood calendar with the same gate, arrow logic and last-item jump as the vomit
     * page. Only the adapter mode differs.
     */
    public final void refreshMoodPage(boolean needRefresh) {
        DiscreteScrollView scrollView = pages[5].findViewById(R.id.dsv_zzt);
        if (!(needRefresh || (scrollView.getAdapter() == null && SpHelper.getBoolean("isPro", false)) || PermissionUtils.hasPermission())) {
            return;
        }
        pages[5].findViewById(R.id.rly_bgx).setVisibility(View.GONE);

        // VomitAdapter in mode 1, built from the shared records.
        VomitAdapter adapter = new VomitAdapter(getActivity(), records, 1);
        scrollView.setAdapter(adapter);
        scrollView.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int pos) {
                int weekStartDate = adapter.getWeekStartDate();
                ((TextView) pages[5].findViewById(R.id.bet_date)).setText(CommonUtils.formatWeekRange(weekStartDate, pos));
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_left) {
                    if (scrollView.getCurrentItem() <= 0) return;
                    scrollView.smoothScrollToPosition(scrollView.getCurrentItem() - 1);
                } else {
                    if (scrollView.getCurrentItem() >= adapter.getItemCount() - 1) return;
                    scrollView.smoothScrollToPosition(scrollView.getCurrentItem() + 1);
                }
            }
        };
        pages[5].findViewById(R.id.iv_left).setOnClickListener(onClickListener);
        pages[5].findViewById(R.id.iv_right).setOnClickListener(onClickListener);
        scrollView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * 重新加载记录并刷新各页面
     */
    public void reloadPages() {
        // Permission is read once here and reused in the gate below.
        boolean isPermissioned = PermissionUtils.hasPermission();
        // Runs only if permission is granted, or if "isPro" is set and the mood page has been
        // inflated. Otherwise every page keeps its current content.
        if (!((pages[5] != null && SpHelper.getBoolean("isPro", false)) || isPermissioned))
            return;
        // Without a loaded records list there is nothing to refill.
        if (null == records)
            return;
        // Checking the first tab fires the header listener, which moves the pager back to the
        // weight page.
        rg_header.check(tabIds[0]);
        // Clears and refills the same list rather than assigning a new one, so the reference
        // handed to each adapter still points at the current data.
        records.clear();
        records.addAll(DataSupport.findAll(RecordBean.class));
        // Recomputes the ranges from the fresh rows before any labels are rewritten.
        computeMinMax();

        // Once this gate passes, the weight page gets a new adapter built from the refilled
        // records.
        refreshWeightPage(true);

        // 刷新体重示例
        WeightTempAdapter weightTempAdapter = (WeightTempAdapter) ((DiscreteScrollView) pages[0].findViewById(R.id.dsv_zzt)).getAdapter();
        // When the weight adapter exists, it reloads its records and the max/min labels are
        // rewritten under the 0/200 marker rule. Without an adapter, the page falls back to
        // refreshWeightPage(false).
        if (weightTempAdapter != null) {
            weightTempAdapter.reloadRecords();
            if (maxWeight != 0)
                ((TextView)pages[0].findViewById(R.id.tv_zg)).setText(maxWeight + "");
            if (minWeight != 200)
                ((TextView)pages[0].findViewById(R.id.tv_zd)).setText(minWeight + "");
            ((DiscreteScrollView) pages[0].findViewById(R.id.dsv_zzt)).scrollToPosition(weightTempAdapter.getItemCount() - 1);
        } else refreshWeightPage(false);

        // 刷新孕吐记录
        VomitAdapter vomitAdapter = (VomitAdapter) ((DiscreteScrollView) pages[1].findViewById(R.id.dsv_zzt)).getAdapter();
        // Each remaining page follows the same pattern: an existing adapter reloads and jumps to
        // its last item, while a missing one is built through the page's refresh method with
        // needRefresh false.
        if (vomitAdapter != null) {
            vomitAdapter.reloadRecords();
            ((DiscreteScrollView) pages[1].findViewById(R.id.dsv_zzt)).scrollToPosition(vomitAdapter.getItemCount() - 1);
        } else refreshVomitPage(false);

        // 刷新症状记录
        SymptomCalendarAdapter symptomCalendarAdapter = (SymptomCalendarAdapter) ((DiscreteScrollView) pages[2].findViewById(R.id.dsv_zzt)).getAdapter();
        if (symptomCalendarAdapter != null) {
            symptomCalendarAdapter.reloadRecords();
            ((DiscreteScrollView) pages[2].findViewById(R.id.dsv_zzt)).scrollToPosition(symptomCalendarAdapter.getItemCount() - 1);
        } else refreshSymptomPage(false);

        // 刷新好习惯记录
        SymptomCalendarAdapter habitAdapter = (SymptomCalendarAdapter) ((DiscreteScrollView) pages[3].findViewById(R.id.dsv_zzt)).getAdapter();
        if (habitAdapter != null) {
            habitAdapter.reloadRecords();
            ((DiscreteScrollView) pages[3].findViewById(R.id.dsv_zzt)).scrollToPosition(habitAdapter.getItemCount() - 1);
        } else refreshHabitPage(false);

        // 刷新体温示例
        WeightTempAdapter temperatureAdapter = (WeightTempAdapter) ((DiscreteScrollView) pages[4].findViewById(R.id.dsv_zzt)).getAdapter();
        // The temperature page also rewrites its max/min labels from the recomputed values before
        // jumping to the last item.
        if (temperatureAdapter != null) {
            temperatureAdapter.reloadRecords();
            if (maxTemperature != 0)
                ((TextView)pages[4].findViewById(R.id.tv_zg)).setText(maxTemperature + "");
            if (minTemperature != 200)
                ((TextView)pages[4].findViewById(R.id.tv_zd)).setText(minTemperature + "");
            ((DiscreteScrollView) pages[4].findViewById(R.id.dsv_zzt)).scrollToPosition(temperatureAdapter.getItemCount() - 1);
        } else refreshTemperaturePage(false);

        // 刷新情绪记录
        VomitAdapter moodAdapter = (VomitAdapter) ((DiscreteScrollView) pages[5].findViewById(R.id.dsv_zzt)).getAdapter();
        // The mood page is handled last with the same reload-or-build choice.
        if (moodAdapter != null) {
            moodAdapter.reloadRecords();
            ((DiscreteScrollView) pages[5].findViewById(R.id.dsv_zzt)).scrollToPosition(moodAdapter.getItemCount() - 1);
        } else refreshMoodPage(false);
    }

    /**
     * Static forwarders to the instance refresh methods, called by the pager's page listener with
     * this fragment as the first argument.
     */
    public static void refreshVomitPageOf(MainFragment4 mainFragment4, boolean needRefresh) {mainFragment4.refreshVomitPage(needRefresh);}
    public static void refreshSymptomPageOf(MainFragment4 mainFragment4, boolean needRefresh) {mainFragment4.refreshSymptomPage(needRefresh);}
    public static void refreshHabitPageOf(MainFragment4 mainFragment4, boolean needRefresh) {mainFragment4.refreshHabitPage(needRefresh);}
    public static void refreshTemperaturePageOf(MainFragment4 mainFragment4, boolean needRefresh) {mainFragment4.refreshTemperaturePage(needRefresh);}
    public static void refreshMoodPageOf(MainFragment4 mainFragment4, boolean needRefresh) {mainFragment4.refreshMoodPage(needRefresh);}

}
