/*
 * Draws one bar-chart row per calendar week from CommonUtils.getWeekStartDateNumber, seven bars
 * per row, for weight in mode 1 or temperature in mode 2. Each bind parses that week's record
 * strings by their unit suffix and converts them to the unit set by the isKG or isC preference,
 * which defaults to true. It then scales the bars to the week's highest value and writes a summary
 * into labels[position]. updateLabel copies that summary into titleView, so it shows text only
 * after the row at that position has been bound.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.snf.mfol.bean.RecordBean;
import com.tellevan.snf.mfol.view.BETextView;
import com.cycle.tool.app.R;

import app.ui.CommonUtils;
import app.ui.SpHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeightTempAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<RecordBean> records;
    /**
     * Maps a date number to its record; a later record with the same date replaces the earlier
     * one.
     */
    public Map<Integer, RecordBean> recordsByDate;
    public int weekStartDate = 0;
    public int mode = 0;//1:体重，2：体温
    public int weekCount = 0;
    /**
     * One summary string per week row, null until that row is bound.
     */
    public String labels[];
    public TextView titleView;
    /**
     * Bar height in pixels for the week's highest value; it is set on the first bind that sees a
     * nonzero parent height.
     */
    public int chartHeight = 0;
    public View parentView;

    public int getWeekStartDate() {
        return weekStartDate;
    }


    public WeightTempAdapter(Context context, List<RecordBean> records, int flag, TextView titleView, View parentView) {
        this.mode = flag;
        this.titleView = titleView;
        this.parentView = parentView;
        this.records = records;

        recordsByDate = new HashMap<>();
        for (RecordBean record : records) {
            recordsByDate.put(record.getDate(), record);
        }

        // Week count comes from the days since weekStartDate, plus one; labels is sized to match, so
        // a label array slot exists for each position.
        weekStartDate = CommonUtils.getWeekStartDateNumber();
        weekCount = CommonUtils.daysSinceDateNumber(weekStartDate) / 7 + 1;
        labels = new String[weekCount];
    }

    /**
     * Rebuilds the index from the same records list and recomputes the week range, so a newly
     * begun week adds a row; labels is reallocated, so each row must be bound again before
     * updateLabel shows its summary.
     */
    public void reloadRecords() {
        recordsByDate.clear();
        for (RecordBean record : records) {
            recordsByDate.put(record.getDate(), record);
        }

        weekStartDate = CommonUtils.getWeekStartDateNumber();
        weekCount = CommonUtils.daysSinceDateNumber(weekStartDate) / 7 + 1;
        labels = new String[weekCount];
        this.notifyDataSetChanged();
    }

    public void updateLabel(int position) {
        // Positions at or beyond the item count are ignored.
        if (position < getItemCount())
            titleView.setText(labels[position]);
    }


    @Override
    public int getItemCount() {
        return weekCount <= 0 ? 0 : weekCount;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Example: a parent 872 px tall gives 872 * 127 / 436 = 254 px.
        if (chartHeight == 0)
            chartHeight = parentView.getHeight() * 127 / 436;

        int dates[] = new int[7];

        float values[] = new float[]{0, 0, 0, 0, 0, 0, 0};//每一天的值

        ChartViewHolder chartViewHolder = (ChartViewHolder) holder;

        float sumTemp = 0;
        float start = 0;//开始体重
        float end = 0;//结束体重
        float maxValue = 0;//最高值
        int weekValidCount = 0;//这周有几天是有记录的
        int count = 0;//第几次体温

        for (int index = 0; index < 7; index++) {
            // Day number of the column: row 1, column 4 is weekStartDate plus 1 * 7 + 4 = 11 days.
            dates[index] = CommonUtils.addDaysToDateNumber(weekStartDate, position * 7 + index);
            if (recordsByDate.containsKey(dates[index])) {

                if (mode == 1) {
                    String weightStr = recordsByDate.get(dates[index]).getWeight();
                    if (!TextUtils.isEmpty(weightStr)) {

                        // A "磅" or "LB" suffix marks pounds, converted to kilograms when isKG is
                        // true; anything else is read as kilograms after "公斤", "KG" and spaces are
                        // removed, and is converted to pounds when isKG is false. Text left that
                        // is not a number makes Float.parseFloat throw NumberFormatException.
                        if (weightStr.endsWith("磅") || weightStr.endsWith("LB")) {
                            values[index] = Float.parseFloat(weightStr.replace("磅", "").replace("LB", "").replaceAll(" ", ""));
                            if (SpHelper.getBoolean("isKG", true))
                                values[index] = CommonUtils.lbToKg(values[index]);
                        } else {
                            values[index] = Float.parseFloat(weightStr.replace("公斤", "").replace("KG", "").replaceAll(" ", ""));

                            if (!SpHelper.getBoolean("isKG", true))
                                values[index] = CommonUtils.kgToLb(values[index]);

                        }

                        // start keeps the first nonzero day of the week and end the last, in day
                        // order.
                        end = values[index];
                        if (start == 0)
                            start = values[index];

                        if (maxValue < values[index]) {
                            maxValue = values[index];
                        }
                    }

                } else if (mode == 2) {
                    String temStr = recordsByDate.get(dates[index]).getTemperature();
                    if (!TextUtils.isEmpty(temStr)) {

                        // A "℉" suffix marks Fahrenheit, converted to Celsius when isC is true;
                        // otherwise "℃" is stripped, and the value is converted to Fahrenheit when
                        // isC is false.
                        if (temStr.endsWith("℉")) {
                            values[index] = Float.parseFloat(temStr.replace("℉", "").replaceAll(" ", ""));

                            if (SpHelper.getBoolean("isC", true))
                                values[index] = CommonUtils.fahrenheitToCelsius(values[index]);
                        } else {
                            values[index] = Float.parseFloat(temStr.replace("℃", "").replaceAll(" ", ""));

                            if (!SpHelper.getBoolean("isC", true))
                                values[index] = CommonUtils.celsiusToFahrenheit(values[index]);

                        }

                        sumTemp += values[index];
                        count++;

                        if (maxValue < values[index]) {
                            maxValue = values[index];
                        }

                    }

                }

            }
        }

        //图表显示
        for (int index = 0; index < 7; index++) {
            // A value of 0 counts as no record, so that day is hidden and not counted.
            if (values[index] != 0) {
                chartViewHolder.valueTexts[index].setVisibility(View.VISIBLE);
                chartViewHolder.bars[index].setVisibility(View.VISIBLE);

                chartViewHolder.valueTexts[index].setText(values[index] + "");

                ViewGroup.LayoutParams params = chartViewHolder.bars[index].getLayoutParams();

                // Bars are sized against the week's maximum: with chartHeight 254 and values 60
                // and 61, the 61 bar is 254 px and the 60 bar is 254 * 60 / 61 = 249 px.
                params.height = (int) (chartHeight * values[index] / maxValue);

                chartViewHolder.bars[index].setLayoutParams(params);

                weekValidCount++;
            } else {
                chartViewHolder.valueTexts[index].setVisibility(View.GONE);
                chartViewHolder.bars[index].setVisibility(View.GONE);
            }
        }


        //图表是否可见
        if (weekValidCount == 0) {
            chartViewHolder.dataLayout.setVisibility(View.GONE);
            chartViewHolder.noDataLayout.setVisibility(View.VISIBLE);
        } else {
            chartViewHolder.dataLayout.setVisibility(View.VISIBLE);
            chartViewHolder.noDataLayout.setVisibility(View.GONE);
        }


        if (mode == 1) {
            // The weight label is the change from the first to the last weight, rounded to one
            // decimal: 60.2 then 61.0 gives "+ 0.8", a loss keeps its minus sign, a single day
            // gives "0.0" and no weight gives "——". Strings longer than six characters lose the
            // text from index 4 up to, but not including, the last character.
            if (end != 0 && start != 0) {
                double value = (Math.round((end - start) * 10)) / 10.0;
                labels[position] = value + "";
                if (labels[position].length() > 6)
                    labels[position] = labels[position].replace(labels[position].substring(4, labels[position].length() - 1), "");
                if (value > 0)
                    labels[position] = "+ " + labels[position];
            } else
                labels[position] = "——";

        } else {
            // The temperature label is the week's mean rounded to two decimals, so 36.5 and 36.8
            // give 36.65; strings longer than six characters have the text from index 4 to the end
            // removed.
            if (sumTemp != 0 && count != 0) {
                double value = (Math.round((sumTemp / count) * 100)) / 100.0;
                labels[position] = value + "";
                if (labels[position].length() > 6)
                    labels[position] = labels[position].replace(labels[position].substring(4, labels[position].length()), "");
            } else
                labels[position] = "——";
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each row is inflated from item_zzt.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_zzt, viewGroup, false);
        return new ChartViewHolder(itemView);
    }


    /**
     * Holds a row's seven bars and value texts, looked up through the parallel barIds and valueIds
     * tables, plus its data and no-data layouts.
     */
    public class ChartViewHolder extends RecyclerView.ViewHolder {

        public int[] barIds = new int[]{R.id.v_s_0, R.id.v_s_1, R.id.v_s_2, R.id.v_s_3, R.id.v_s_4, R.id.v_s_5, R.id.v_s_6};
        public int[] valueIds = new int[]{R.id.bet_s_0, R.id.bet_s_1, R.id.bet_s_2, R.id.bet_s_3, R.id.bet_s_4, R.id.bet_s_5, R.id.bet_s_6};

        public RelativeLayout dataLayout;
        public LinearLayout noDataLayout;

        public View[] bars = new View[7];
        public BETextView[] valueTexts = new BETextView[7];

        public ChartViewHolder(View view) {
            super(view);
            for (int i = 0; i < 7; i++) {
                bars[i] = view.findViewById(barIds[i]);
                valueTexts[i] = view.findViewById(valueIds[i]);
            }

            dataLayout = view.findViewById(R.id.rly_data);
            noDataLayout = view.findViewById(R.id.lly_nodata);
        }
    }

}
