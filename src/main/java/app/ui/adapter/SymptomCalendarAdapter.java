/*
 * Shows one row per calendar week, starting at the week given by
 * CommonUtils.getWeekStartDateNumber, with seven day columns that each hold one icon per value
 * stored on that day's record. Mode 1 reads getSymptoms and mode 2 reads getGoodh. The constructor
 * and reloadRecords both index the records by date and recompute the week range, and
 * onBindViewHolder looks each day up in that index. A click on an icon shows that column's text
 * container with the value's text and hides the one shown before, through activeView, which all
 * rows share. hideActiveView and the static accessors let outside code close or swap that
 * container.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.snf.mfol.activity.RecordActivity;
import com.tellevan.snf.mfol.bean.RecordBean;
import com.cycle.tool.app.R;

import app.ui.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row per week from the week start in weekStartDate; each row holds 7 day columns with icons for
 * symptom (mode 1) or goodh (mode 2) values.
 */
public class SymptomCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<RecordBean> records;
    /**
     * Maps a date number to its record; when two records share a date, the later one in the list
     * wins because put overwrites.
     */
    public Map<Integer, RecordBean> recordsByDate;
    public int weekStartDate = 0;
    public int mode = 0;//1:症状，2：goodh
    public int weekCount = 0;
    /**
     * Height in pixels a day column may reach before its icons must scroll; it is set on the first
     * bind that sees a nonzero parent height.
     */
    public int gridHeight = 0;
    public int iconSize = 0;
    public int iconMargin = 0;

    /**
     * The one text container currently shown across all rows, so opening a day in another week
     * still closes the last one opened.
     */
    public View activeView;
    public View parentView;

    public int getWeekStartDate() {
        return weekStartDate;
    }


    public SymptomCalendarAdapter(Context context, List<RecordBean> records, int flag, View parentView) {
        this.context = context;
        this.mode = flag;
        this.parentView = parentView;

        // Icons are 24dp square with a 15dp top margin; both are converted to pixels once here.
        iconSize = CommonUtils.dpToPx(context.getResources(), 24);
        iconMargin = CommonUtils.dpToPx(context.getResources(), 15);


        this.records = records;

        recordsByDate = new HashMap<>();
        for (RecordBean record : records) {
            recordsByDate.put(record.getDate(), record);
        }

        // Week count covers the weeks since weekStartDate, plus one for the current week. Example: 15
        // days gives 15/7+1 = 3 rows.
        weekStartDate = CommonUtils.getWeekStartDateNumber();
        weekCount = CommonUtils.daysSinceDateNumber(weekStartDate) / 7 + 1;

    }

    /**
     * Rebuilds the index from the same records list, so callers change that list in place and then
     * call this; the week range is recomputed too, so a newly begun week adds a row.
     */
    public void reloadRecords() {
        recordsByDate.clear();
        for (RecordBean record : records) {
            recordsByDate.put(record.getDate(), record);
        }

        weekStartDate = CommonUtils.getWeekStartDateNumber();
        weekCount = CommonUtils.daysSinceDateNumber(weekStartDate) / 7 + 1;

        this.notifyDataSetChanged();
    }


    /**
     * Hides the shown text container; activeView still points at it, so the next click hides it
     * again before showing another.
     */
    public void hideActiveView() {
        if (activeView!=null)
            activeView.setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        // A week count of zero or less yields an empty list.
        return weekCount <= 0 ? 0 : weekCount;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Example: a parent 872 px tall gives 872 * 220 / 436 = 440 px; while the parent is
        // unmeasured this stays 0 and is tried again on the next bind.
        if (gridHeight == 0)
            gridHeight = parentView.getHeight() * 220 / 436;

        int dates[] = new int[7];

        SymptomViewHolder symptomViewHolder = (SymptomViewHolder) holder;

        // One listener serves every icon of the row; each icon carries its value index in
        // tag_first and its column in tag_second, both set below.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int valueIndex = (int) view.getTag(R.id.tag_first);
                int column = (int) view.getTag(R.id.tag_second);

                // Only the clicked column's container is shown, and its text comes from the
                // symptom or goodh text table at the value index, following mode.
                for (int i = 0; i < 7; i++) {
                    if (column == i) {
                        if (activeView != null)
                            activeView.setVisibility(View.GONE);
                        activeView = symptomViewHolder.symptomContainers[i];
                        symptomViewHolder.symptomContainers[i].setVisibility(View.VISIBLE);
                        if (mode == 1)
                            symptomViewHolder.valueTexts[i].setText(RecordActivity.symptomTextIds[valueIndex]);
                        else
                            symptomViewHolder.valueTexts[i].setText(RecordActivity.goodhTextIds[valueIndex]);
                    }
                }

            }
        };

        int weekValidCount = 0;//这周有几天是有记录的

        for (int index = 0; index < 7; index++) {
            // Day number of the column: row 2, column 3 is weekStartDate plus 2 * 7 + 3 = 17 days.
            dates[index] = CommonUtils.addDaysToDateNumber(weekStartDate, position * 7 + index);
            // A reused row may hold another week's icons: a day without a record hides its column.
            symptomViewHolder.scrollViews[index].setVisibility(View.GONE);
            if (recordsByDate.containsKey(dates[index])) {

                if (mode == 1) {

                    List<Integer> symptoms = recordsByDate.get(dates[index]).getSymptoms();
                    // A null or empty list leaves the column hidden and does not count the day as
                    // having data.
                    if (symptoms == null || symptoms.size() <= 0) {
                        symptomViewHolder.scrollViews[index].setVisibility(View.GONE);
                        continue;
                    }

                    symptomViewHolder.scrollViews[index].setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                    iconParams.topMargin = iconMargin;

                    //判断能否显示下n个图标的高度，如果不能的话，设置scrollview可滚动
                    if (symptoms.size() * iconSize + iconMargin + iconMargin > gridHeight) {

                        // Example: with 72 px icons, a 45 px margin and a 440 px grid, five
                        // symptoms need 5 * 72 + 45 + 45 = 450 px, more than 440, so the scroll
                        // view is fixed at 440 px and scrolls.
                        ViewGroup.LayoutParams params = symptomViewHolder.scrollViews[index].getLayoutParams();

                        params.height = gridHeight;

                        symptomViewHolder.scrollViews[index].setLayoutParams(params);

                    }

                    // A reused row keeps the icons of its last binding, so they are cleared before
                    // the new ones are added.
                    if (symptomViewHolder.iconContainers[index].getChildCount() > 0)
                        symptomViewHolder.iconContainers[index].removeAllViews();

                    for (int valueIndex = 0; valueIndex < symptoms.size(); valueIndex++) {

                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(iconParams);
                        // Stored values are 1-based: value v uses icon and text index v - 1, so
                        // each value must lie from 1 up to the length of the table.
                        imageView.setImageResource(RecordActivity.symptomIcons[symptoms.get(valueIndex) - 1]);

                        imageView.setTag(R.id.tag_first, symptoms.get(valueIndex) - 1);
                        imageView.setTag(R.id.tag_second, index);
                        imageView.setOnClickListener(listener);

                        symptomViewHolder.iconContainers[index].addView(imageView);

                    }


                    weekValidCount++;
                } else if (mode == 2) {

                    List<Integer> goodh = recordsByDate.get(dates[index]).getGoodh();
                    if (goodh == null || goodh.size() <= 0) {
                        symptomViewHolder.scrollViews[index].setVisibility(View.GONE);
                        continue;
                    }

                    symptomViewHolder.scrollViews[index].setVisibility(View.VISIBLE);


                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                    iconParams.topMargin = iconMargin;

                    //判断能否显示下n个图标的高度，如果不能的话，设置scrollview可滚动
                    if (goodh.size() > 6) {

                        // In this mode the scroll height is fixed once a day has more than six
                        // values, whatever the icons' total height.
                        ViewGroup.LayoutParams params = symptomViewHolder.scrollViews[index].getLayoutParams();

                        params.height = gridHeight;

                        symptomViewHolder.scrollViews[index].setLayoutParams(params);

                    }

                    if (symptomViewHolder.iconContainers[index].getChildCount() > 0)
                        symptomViewHolder.iconContainers[index].removeAllViews();

                    for (int valueIndex = 0; valueIndex < goodh.size(); valueIndex++) {

                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(iconParams);
                        imageView.setImageResource(RecordActivity.goodhIcons[goodh.get(valueIndex) - 1]);

                        imageView.setTag(R.id.tag_first, goodh.get(valueIndex) - 1);
                        imageView.setTag(R.id.tag_second, index);
                        imageView.setOnClickListener(listener);

                        symptomViewHolder.iconContainers[index].addView(imageView);

                    }



                    weekValidCount++;
                }

            }
        }

        //中间一行是否可见
        if (weekValidCount == 0) {
            // A week with no counted day, which includes any mode other than 1 or 2, shows the
            // no-data layout instead.
            symptomViewHolder.dataLayout.setVisibility(View.GONE);
            symptomViewHolder.noDataLayout.setVisibility(View.VISIBLE);
        } else {
            symptomViewHolder.dataLayout.setVisibility(View.VISIBLE);
            symptomViewHolder.noDataLayout.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each row is inflated from item_zzt2, and its seven columns are looked up once by the
        // holder.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_zzt2, viewGroup, false);
        return new SymptomViewHolder(itemView);
    }


    /**
     * Static accessors for the shared activeView; setActiveView returns the view it stored.
     */
    public static View getActiveView(SymptomCalendarAdapter calendarAdapter) {
        return calendarAdapter.activeView;
    }

    public static View setActiveView(SymptomCalendarAdapter calendarAdapter, View view) {
        return calendarAdapter.activeView = view;
    }


    /**
     * Inner rather than static, so it reads the adapter's mode: in mode 2 every value text gets
     * the color 0xFFFF6C61.
     */
    public class SymptomViewHolder extends RecyclerView.ViewHolder {

        /**
         * Four parallel id tables, one id per weekday column 0 to 6: barIds give the scroll views,
         * textIds the value texts, dayContainerIds the icon containers and symptomContainerIds the
         * containers the click listener shows.
         */
        public int[] symptomContainerIds = new int[]{R.id.ll_s_0, R.id.ll_s_1, R.id.ll_s_2, R.id.ll_s_3, R.id.ll_s_4, R.id.ll_s_5, R.id.ll_s_6};
        public int[] dayContainerIds = new int[]{R.id.ll_0, R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.ll_6};


        public int[] barIds = new int[]{R.id.v_s_0, R.id.v_s_1, R.id.v_s_2, R.id.v_s_3, R.id.v_s_4, R.id.v_s_5, R.id.v_s_6};
        public int[] textIds = new int[]{R.id.t_0, R.id.t_1, R.id.t_2, R.id.t_3, R.id.t_4, R.id.t_5, R.id.t_6};

        public RelativeLayout dataLayout;
        public LinearLayout noDataLayout;

        public ScrollView[] scrollViews = new ScrollView[7];
        public TextView[] valueTexts = new TextView[7];

        public LinearLayout[] iconContainers = new LinearLayout[7];
        public LinearLayout[] symptomContainers = new LinearLayout[7];

        public SymptomViewHolder(View view) {
            super(view);

            for (int i = 0; i < 7; i++) {
                scrollViews[i] = view.findViewById(barIds[i]);
                valueTexts[i] = view.findViewById(textIds[i]);

                if (mode == 2)
                    valueTexts[i].setTextColor(0xFFFF6C61);

                iconContainers[i] = view.findViewById(dayContainerIds[i]);

                symptomContainers[i] = view.findViewById(symptomContainerIds[i]);

            }

            dataLayout = view.findViewById(R.id.rly_data);
            noDataLayout = view.findViewById(R.id.lly_nodata);
        }
    }

}
