/*
 * Draws a mood or vomiting calendar, one row per week. reloadRecords indexes the records by their
 * yyyyMMdd date number and counts the weeks from the week start up to today. onBindViewHolder then
 * looks up the seven days of each row in that map and shows an icon for each day that has a value.
 * A row whose days all lack a value swaps to the no-data layout instead.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
 * One row per week from the week start in weekStartDate; each row holds 7 day marks: the day's mood
 * (mode 1) or vomiting (mode 2) icon, none where the day has no value.
 */
public class VomitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<RecordBean> records;
    /**
     * Records are keyed by their yyyyMMdd date number, so a later record with the same date
     * replaces an earlier one.
     */
    public Map<Integer, RecordBean> recordsByDate;
    public int weekStartDate = 0;
    public int mode = 0;//1:情绪，2：孕吐
    /**
     * The number of weeks from weekStartDate up to the week that holds today.
     */
    public int weekCount = 0;

    public int getWeekStartDate() {
        return weekStartDate;
    }

    public VomitAdapter(Context context, List<RecordBean> records, int flag) {
        this.mode = flag;
        this.records = records;
        recordsByDate = new HashMap<>();
        reloadRecords();
    }

    /**
     * Call this after records changes. It rebuilds the date map, recounts the weeks from the start
     * saved now, and then redraws every row.
     */
    public void reloadRecords() {
        recordsByDate.clear();
        for (RecordBean record : records) {
            recordsByDate.put(record.getDate(), record);
        }

        weekStartDate = CommonUtils.getWeekStartDateNumber();
        // Thirteen days after the start gives 13 / 7 + 1 = 2 rows, and the start day itself gives
        // 1 row.
        weekCount = CommonUtils.daysSinceDateNumber(weekStartDate) / 7 + 1;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A start a week or more ahead of today makes the count zero or negative, and then no rows
        // show.
        return weekCount <= 0 ? 0 : weekCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MarkViewHolder markViewHolder = (MarkViewHolder) holder;
        int weekValidCount = 0;//这周有几天是有记录的

        for (int index = 0; index < 7; index++) {
            // Row p, column i is day p * 7 + i from the start, so row 1, column 2 is day 9.
            RecordBean record = recordsByDate.get(CommonUtils.addDaysToDateNumber(weekStartDate, position * 7 + index));
            // Values are one-based, 0 is "not recorded"; value 1 maps to index 0 of the icon table.
            int value = record == null ? 0 : mode == 1 ? record.getMood() : record.getVomit();
            if (value > 0) {
                markViewHolder.marks[index].setImageResource(mode == 1 ? RecordActivity.moodIcons[value - 1] : RecordActivity.vomitIcons[value - 1]);
                markViewHolder.marks[index].setVisibility(View.VISIBLE);
                weekValidCount++;
            } else {
                // INVISIBLE keeps the empty day's space, so the other marks stay in place.
                markViewHolder.marks[index].setVisibility(View.INVISIBLE);
            }
        }

        // A week with no recorded day shows the no-data layout in place of the mark row.
        markViewHolder.dataLayout.setVisibility(weekValidCount == 0 ? View.GONE : View.VISIBLE);
        markViewHolder.noDataLayout.setVisibility(weekValidCount == 0 ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_zzt3, viewGroup, false);
        return new MarkViewHolder(itemView);
    }

    public class MarkViewHolder extends RecyclerView.ViewHolder {

        /**
         * There is one mark view per weekday column, and index 0 is the week's first day, a
         * Sunday.
         */
        public int[] markIds = new int[]{R.id.iv_s_0, R.id.iv_s_1, R.id.iv_s_2, R.id.iv_s_3, R.id.iv_s_4, R.id.iv_s_5, R.id.iv_s_6};

        public RelativeLayout dataLayout;
        public LinearLayout noDataLayout;

        public ImageView[] marks = new ImageView[7];

        public MarkViewHolder(View view) {
            super(view);
            for (int i = 0; i < 7; i++) {
                marks[i] = view.findViewById(markIds[i]);
            }

            dataLayout = view.findViewById(R.id.rly_data);
            noDataLayout = view.findViewById(R.id.lly_nodata);
        }
    }

}
