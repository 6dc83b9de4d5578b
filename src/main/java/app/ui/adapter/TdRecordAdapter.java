/*
 * Lists records as runs of equal consecutive dates, putting a header row before each run that
 * shows the date and a rate computed from the run. buildGroupValues fills groupValues, keyed by
 * the record index where each run starts, and buildHeaderPositions fills headerPositions with the
 * adapter position of each header. Both run in the constructor and in refresh, before
 * notifyDataSetChanged. onBindViewHolder and getRecord turn an adapter position back into a record
 * index by subtracting the headers in front of it.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.snf.mfol.bean.TDRecordBean;
import com.tellevan.snf.mfol.view.BETextView;
import com.cycle.tool.app.R;

import app.ui.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TdRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<TDRecordBean> records;
    public Map<Integer, Integer> groupValues = new HashMap<>();
    public List<Integer> headerPositions = new ArrayList<>();

    /**
     * Counts the runs that start at or before the record reached so far. Example with dates A, A,
     * B (runs at 0 and 2): position 4 passes both keys, since 4 - 0 >= 0 and 4 - 1 >= 2, so it
     * returns records.get(2).
     */
    public TDRecordBean getRecord(int position) {
        int headerCount = 0;//已经有多少个头部，真正数据的数组要减去这之后的位置
        for (int i = 0; i < records.size(); i++) {
            if (groupValues.containsKey(i) && position - headerCount >= i) {
                headerCount++;
            }
        }

        return records.get(position - headerCount);
    }

    public TdRecordAdapter(Context context, List<TDRecordBean> records) {
        this.context = context;
        this.records = records;
        buildGroupValues();
        buildHeaderPositions();
    }


    public List<Integer> getHeaderPositions() {
        return headerPositions;
    }

    public void refresh() {
        buildGroupValues();
        buildHeaderPositions();
        notifyDataSetChanged();
    }

    /**
     * Each header's adapter position is its record index plus the number of headers added before
     * it. Example with dates A, A, B: record 0 gives header 0, record 1 is skipped as the same
     * date, and record 2 gives 2 + 1 = 3, so the rows are header, A, A, header, B.
     */
    public final void buildHeaderPositions() {
        headerPositions.clear();
        for (int i = 0; i < records.size(); i++) {
            if (i != 0 && records.get(i - 1).getDate().equals(records.get(i).getDate()))
                continue;
            headerPositions.add(i + headerPositions.size());
        }

    }

    /**
     * For each run, sums getTimes and the seconds parsed from "minutes:seconds" durations,
     * counting any duration under five minutes as 300 seconds, and stores times * 12 divided by
     * the hours. Example: one run with times 5 and 7 and durations "3:00" and "10:00" gives 300 +
     * 600 = 900 seconds, or 0.25 hours, and 12 * 12 / 0.25 = 576.
     */
    public final void buildGroupValues() {
        groupValues.clear();

        int times = 0;// 每组的次数总和
        int seconds = 0;//每组的持续时间总和
        int groupPosition = 0;

        for (int i = 0; i < records.size(); i++) {

            // A single record is added and stored at once; in longer lists step 0 only moves on,
            // because record i - 1 is added on step i.
            if (records.size() == 1 || i == 0) {
                if (records.size() == 1) {
                    times += records.get(i).getTimes();
                    String timeStr = records.get(i).getDuration();
                    int minutePart = Integer.parseInt(timeStr.substring(0, timeStr.indexOf(":"))) * 60;
                    int secondPart = Integer.parseInt(timeStr.substring(timeStr.indexOf(":") + 1));

                    int diffTime = minutePart + secondPart;
                    //时间小于五分钟的按五分钟整
                    if (diffTime < 5 * 60)
                        diffTime = 5 * 60;
                    seconds += diffTime;

                } else
                    continue;

            } else {
                times += records.get(i - 1).getTimes();
                String timeStr = records.get(i - 1).getDuration();
                int minutePart = Integer.parseInt(timeStr.substring(0, timeStr.indexOf(":"))) * 60;
                int secondPart = Integer.parseInt(timeStr.substring(timeStr.indexOf(":") + 1));

                int diffTime = minutePart + secondPart;
                //时间小于五分钟的按五分钟整
                if (diffTime < 5 * 60)
                    diffTime = 5 * 60;
                seconds += diffTime;

                // A date change between i - 1 and i closes the run that started at groupPosition
                // and opens a new one at i.
                if (!records.get(i - 1).getDate().equals(records.get(i).getDate())) {
                    //存储每个头部值
                    groupValues.put(groupPosition, (int) (times * 12 / (seconds < 5 * 60 ? 5 * 60 / 3600. : seconds / 3600.)));


                    groupPosition = i;

                    times = 0;
                    seconds = 0;

                }

                // Before the final step a run is stored only at a date change; the final step goes
                // on to add the last record and store its run below.
                if (i != records.size() - 1)
                    continue;

                times += records.get(i).getTimes();
                timeStr = records.get(i).getDuration();
                minutePart = Integer.parseInt(timeStr.substring(0, timeStr.indexOf(":"))) * 60;
                secondPart = Integer.parseInt(timeStr.substring(timeStr.indexOf(":") + 1));

                diffTime = minutePart + secondPart;
                //时间小于五分钟的按五分钟整
                if (diffTime < 5 * 60)
                    diffTime = 5 * 60;
                seconds += diffTime;

            }

            //存储每个头部值
            groupValues.put(groupPosition, (int) (times * 12 / (seconds < 5 * 60 ? 5 * 60 / 3600. : seconds / 3600.)));

            times = 0;
            seconds = 0;

        }

    }


    public class TdViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView countText;
        public LinearLayout contentLayout;
        public BETextView timeText, durationText, timesText, clickTimesText;
        public RelativeLayout headerLayout;

        public TdViewHolder(View view) {
            super(view);

            dateText = view.findViewById(R.id.tv_date);
            countText = view.findViewById(R.id.tv_yctd);

            timeText = view.findViewById(R.id.bet_td_1);
            durationText = view.findViewById(R.id.bet_td_2);
            timesText = view.findViewById(R.id.bet_td_3);
            clickTimesText = view.findViewById(R.id.bet_td_4);

            headerLayout = view.findViewById(R.id.rly_head);
            contentLayout = view.findViewById(R.id.lly_c);

            // Starts hidden; onBindViewHolder still sets both layouts on every bind because
            // holders are reused for headers and records alike.
            headerLayout.setVisibility(View.GONE);

        }
    }


    /**
     * The position is the view type, so the swipe menu creator, which gets only the view type,
     * can tell header rows (getHeaderPositions) from record rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        Log.i("zzz", records.size() + "," + groupValues.size() + "," + headerPositions.size() + "");
        // groupValues holds one key per run, the same count as headerPositions, so this is records
        // plus headers.
        return records.size() + groupValues.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TdViewHolder tdViewHolder = (TdViewHolder) holder;

        int truePosition = position;

        // Uses the last header before this position, which has i + 1 headers up to and including
        // it. Example with headers at 0 and 3: position 4 gives 4 - 1 - 1 = 2, and header position
        // 3 finds header 0 and gives 3 - 0 - 1 = 2, the first record of its run, which also keys
        // its group value.
        for (int i = headerPositions.size() - 1; i >= 0; i--) {
            if (position > headerPositions.get(i)) {
                truePosition = position - i - 1;
                break;
            }
        }

        if (headerPositions.contains(position)) {
            //头部部分

            tdViewHolder.headerLayout.setVisibility(View.VISIBLE);
            tdViewHolder.contentLayout.setVisibility(View.GONE);

            tdViewHolder.dateText.setText(CommonUtils.formatVersionDate(records.get(truePosition).getDate()));
            tdViewHolder.countText.setText(context.getResources().getString(R.string.std_yctd) + groupValues.get(truePosition));

        } else {

            tdViewHolder.headerLayout.setVisibility(View.GONE);
            tdViewHolder.contentLayout.setVisibility(View.VISIBLE);

            tdViewHolder.timeText.setText(records.get(truePosition).getTime());
            tdViewHolder.durationText.setText(records.get(truePosition).getDuration());
            tdViewHolder.timesText.setText(records.get(truePosition).getTimes() + "");
            tdViewHolder.clickTimesText.setText(records.get(truePosition).getClickTimes() + "");

        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_td_record, viewGroup, false);
        return new TdViewHolder(itemView);
    }

}
