/*
 * Lets the user pick a date on year, month and day wheels, inside a window that depends on the
 * stored "record_type". When the type is 0, the window runs from today to 279 days ahead, and
 * Continue stores a date 280 days before the picked day under "pregnancy" and opens HomeActivity.
 * For any other type, the window runs from 270 days ago to today, and Continue stores the picked
 * date under "lastDate" and opens CycleLengthActivity. Changing the year rebuilds the month wheel,
 * and rebuilding the months rebuilds the day wheel. The two picks are tied together through the
 * shared fields year, monthNumber and day.
 */
package com.tellevan.snf.mfol.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.base.BaseActivity;
import com.tellevan.snf.mfol.wheelview.WheelView;

import app.ui.CommonUtils;
import app.ui.SpHelper;
import common.lib.app.core.wheel.AbstractWheelAdapter;
import common.lib.app.core.wheel.OnWheelChangedListener;
import common.lib.app.core.wheel.OnWheelScrollListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class LastPeriodActivity extends BaseActivity {


    @BindView(R.id.year_wv)
    public WheelView mYearWheelView;

    @BindView(R.id.date_wv)
    public WheelView mDateWheelView;

    @BindView(R.id.month_wv)
    public WheelView mMonthWheelView;

    @BindView(R.id.day_wv)
    public WheelView mDayWheelView;

    @BindView(R.id.btn_continue)
    public Button btn_continue;
    @BindView(R.id.date_view_layout)
    public LinearLayout date_view_layout;
    @BindView(R.id.iv_last_back)
    public ImageView iv_last_back;
    @BindView(R.id.tv_last_period_title)
    public TextView tv_last_period_title;
    @BindView(R.id.tv_last_period_title2)
    public TextView tv_last_period_title2;
    public String year, month, day, date;

    public int today, currentMonth;
    /**
     * Each adapter is replaced with a new instance every time its wheel is rebuilt, so listeners
     * read whichever adapter is current.
     */
    public StringWheelAdapter dateAdapter, yearAdapter, monthAdapter, dayAdapter;
    public ArrayList<String> dateList = new ArrayList<>();
    public ArrayList<String> monthList = new ArrayList<>();
    public ArrayList<String> dayList = new ArrayList<>();
    public ArrayList<String> yearList = new ArrayList<>();
    /**
     * endMonth and endDay are written only by updateMonths when the end year is selected;
     * updateDays uses them to cap the last month of the range.
     */
    public int minDay = 1, endDay, endMonth;
    /**
     * Both arrays hold {year, month, day} parsed from a "-"-separated date string; startDate is
     * the earliest selectable day and endDate the latest.
     */
    public int[] startDate = new int[3];
    public int[] endDate = new int[3];// 最大日期
    public int monthIndex = 0, yearIndex = 0;
    /**
     * 1-based calendar month of the selected month item, equal to wheel index + minMonth.
     */
    public int monthNumber = 0;
    /**
     * First month offered in the selected year; month wheel index 0 corresponds to this month.
     */
    public int minMonth = 1;
    public int maxMonth = 12;
    public int recordType = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_last_period;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Stores the day 269 days before today under "earlistPeriod" on every entry to this
        // screen, whatever record type is set.
        SpHelper.putString("earlistPeriod", CommonUtils.subtractDaysFromDate(new Date(), 269));//记录最早的经期

        recordType = SpHelper.getInt("record_type", 0);
        // Type 0 picks a day from today forward; any other type picks a past day ending today.
        if (recordType == 0) {
            tv_last_period_title.setText(getResources().getString(R.string.cycle_length3));
            tv_last_period_title2.setText(getResources().getString(R.string.cycle_length4));
            btn_continue.setText(getResources().getString(R.string.btn_start));
            String startDtString =CommonUtils.getTodayEnglishDate();
            // End of the forward window, 279 days after today, so the range covers 280 days
            // including today.
            String endDateStr = CommonUtils.addDaysToDate(startDtString, 279);
            String[] startDateParts = startDtString.split("-");
            String[] endDateParts = endDateStr.split("-");
            startDate[0] = Integer.parseInt(startDateParts[0]);
            startDate[1] = Integer.parseInt(startDateParts[1]);
            startDate[2] = Integer.parseInt(startDateParts[2]);
            endDate[0] = Integer.parseInt(endDateParts[0]);
            endDate[1] = Integer.parseInt(endDateParts[1]);
            endDate[2] = Integer.parseInt(endDateParts[2]);
        } else {
            String startDtString =CommonUtils.getTodayEnglishDate();
            // Adding -270 days gives a date in the past, so the parsed parts are swapped below:
            // the past date becomes startDate and today becomes endDate.
            String endDateStr = CommonUtils.addDaysToDate(startDtString, -270);
            String[] startDateParts = startDtString.split("-");
            String[] endDateParts = endDateStr.split("-");
            startDate[0] = Integer.parseInt(endDateParts[0]);
            startDate[1] = Integer.parseInt(endDateParts[1]);
            startDate[2] = Integer.parseInt(endDateParts[2]);

            endDate[0] = Integer.parseInt(startDateParts[0]);
            endDate[1] = Integer.parseInt(startDateParts[1]);
            endDate[2] = Integer.parseInt(startDateParts[2]);
        }
        // Shows the month and day wheels and hides the single date wheel; the year wheel's
        // visibility is not changed here.
        toggleDateViews(false);
        //with language setting 1 the year wheel is moved to the end
        int lang = SpHelper.getInt("lang", 0);
        if (lang == 1) {
            date_view_layout.removeView(mYearWheelView);
            date_view_layout.addView(mYearWheelView);
        }
        // Must run after startDate/endDate are filled, because the year, month and day lists are
        // all derived from them.
        setupWheels();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 from CycleLengthActivity is passed on to this activity's caller, and this
        // screen closes with it.
        if (101 == resultCode) {
            setResult(101);
            finish();
        }
    }

    public final void setupWheels() {
        // Order matters: updateYears sets year, which updateMonths reads, and updateMonths sets
        // monthNumber before building days. Listeners are added last, so this initial setup does
        // not trigger them.
        updateYears();
        updateMonths();
        bindWheelListeners();
    }

    public final void bindWheelListeners() {
        mYearWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                CharSequence charSequence = yearAdapter.getItemText(wheel.getCurrentItem());
                highlightSelected(charSequence.toString(), yearAdapter);
                // Changing the year can change which months are allowed (the start or end year is
                // partial), so the month and day wheels are rebuilt.
                year = "" + yearList.get(wheel.getCurrentItem()).replace("\u5e74", "");
                updateMonths();
            }
        });

        mYearWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                CharSequence charSequence = yearAdapter.getItemText(wheel.getCurrentItem());
                highlightSelected(charSequence.toString(), yearAdapter);
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }
        });

        mDateWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                CharSequence charSequence = dateAdapter.getItemText(wheel.getCurrentItem());
                highlightSelected(charSequence.toString(), dateAdapter);
                // Only updates the date field; this wheel is hidden by toggleDateViews(false) in
                // initView.
                date = dateList.get(wheel.getCurrentItem());
            }
        });

        mDateWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                CharSequence charSequence = dateAdapter.getItemText(wheel.getCurrentItem());
                highlightSelected(charSequence.toString(), dateAdapter);
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }
        });
        mMonthWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                //update days
                CharSequence charSequence = monthAdapter.getItemText(wheel.getCurrentItem());
                highlightSelected(charSequence.toString(), monthAdapter);
                month = "" + monthList.get(wheel.getCurrentItem());
                // Example: in a year whose first month is 9, wheel index 2 gives monthNumber 11.
                monthNumber = wheel.getCurrentItem() + minMonth;
                updateDays();
            }
        });

        mMonthWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                CharSequence charSequence = monthAdapter.getItemText(wheel.getCurrentItem());
                highlightSelected(charSequence.toString(), monthAdapter);
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }
        });

        mDayWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                CharSequence charSequence = dayAdapter.getItemText(wheel.getCurrentItem());
                highlightSelected(charSequence.toString(), dayAdapter);
                day = "" + dayList.get(wheel.getCurrentItem()).replace("\u65e5", "");
            }
        });

        mDayWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                CharSequence charSequence = dayAdapter.getItemText(wheel.getCurrentItem());
                highlightSelected(charSequence.toString(), dayAdapter);
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }
        });
    }

    /**
     * Rebuilds the day list for year/monthNumber. It starts from the month length (or endDay in
     * the end month), then narrows it to the start day in the start month and to today for
     * past-range picks. It tries to keep the previously chosen day number, falling back to the
     * last item.
     */
    public final void updateDays() {
        Calendar calendar = Calendar.getInstance();
        int maxDay = calendar.get(Calendar.DATE);
        today = maxDay;
        dayList.clear();
        minDay = 1;
        // endMonth and endDay are set only when updateMonths ran for the end year, so this caps
        // the last month at the range end.
        if (monthNumber == endMonth) {
            maxDay = endDay;
        } else {
            switch (monthNumber) {
                //闰年判断平年的依据：一般地，四年一闰，百年不闰，四百年再闰。公元年分非4的倍数，为平年；公元年分为4的倍数，且百年不为倍数，为闰年；公元年分为100的倍数，但不为400的倍数，为平年；公元年分为400的倍数，为闰年。
                case 2:
                    // Example: 2000 is divisible by 400, so it is a leap year and February gets 29
                    // days; 1900 is divisible by 100 but not 400, so it gets 28.
                    if (isLeapYear(Integer.parseInt(year))) {
                        maxDay = 29;
                    } else {
                        maxDay = 28;
                    }
                    break;
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    maxDay = 31;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    maxDay = 30;
                    break;
                // Reached only for month numbers outside 1–12.
                default:
                    maxDay = 30;
                    break;
            }
        }

        // In the first month of the range, days before the start day are left out.
        if (year.equals(startDate[0] + "") && monthNumber == startDate[1]) {
            minDay = startDate[2];
        }

        // For past-range records, the current month stops at today's day-of-month so future days
        // cannot be picked; this only applies while the selected year equals startDate's year.
        if (recordType != 0 && (year.equals(startDate[0] + "") && monthNumber == calendar.get(Calendar.MONTH)+1)) {
            maxDay = today;
        }

        int dayChoose = today;
        String days = getResources().getString(R.string.day);
        for (int i = minDay; i <= maxDay; i++) {
            dayList.add(i + days);
            if (today == i) {
                dayChoose = dayList.size();
            }
        }
        // Default selection is the last day in the list; the block below may replace it.
        dayChoose = dayList.size() - 1;
        // When the list starts at day 1, index = day - 1 reuses the earlier pick. Example: 15
        // stays 15 when switching months, while 31 in a 30-day month fails the check and stays on
        // the last item. A null or non-numeric day makes parseInt throw, and the catch keeps the
        // default.
        if (minDay == 1){
            try {
                if (Integer.parseInt(day) <= maxDay) {
                    dayChoose = Integer.parseInt(day) - 1;
                }
                if (dayChoose > dayList.size())
                    dayChoose = dayList.size() - 1;
            } catch (Exception e) {
            }
        }else
            dayChoose = 0;
        // 32 and 22 are the selected and unselected text sizes, matching the sizes used by
        // highlightSelected.
        dayAdapter = new StringWheelAdapter(this, dayList, dayChoose, 32, 22);
        mDayWheelView.setViewAdapter(dayAdapter);
        mDayWheelView.setCurrentItem(dayChoose);
        String dayStr = "" + dayList.get(dayChoose);
        // Keeps day in sync with the shown item even when no wheel event fires, since
        // onViewClicked reads it directly.
        day = dayStr.replace("\u65e5", "");
        highlightSelected(dayList.get(dayChoose), dayAdapter);
        mDayWheelView.setVisibleItems(5);
    }

    /**
     * One entry per year from the start year through the end year, e.g. two entries when the
     * window crosses into a new year.
     */
    public final void updateYears() {
        yearList.clear();
        String years = getResources().getString(R.string.year);
        for (int i = startDate[0]; i <= endDate[0]; i++) {
            yearList.add(i + years);
        }
        // Defaults to the latest year in the window.
        yearIndex = yearList.size() - 1;
        yearAdapter = new StringWheelAdapter(this, yearList, yearIndex, 32, 22);
        mYearWheelView.setVisibleItems(5);
        mYearWheelView.setViewAdapter(yearAdapter);
        mYearWheelView.setCurrentItem(yearIndex);
        year = yearList.get(yearIndex).replace("\u5e74", "");
    }

    /**
     * Rebuilds the month list for the selected year, limited to startDate's month in the start
     * year and endDate's month in the end year, then rebuilds the days.
     */
    public final void updateMonths() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so 1 is added to compare with the 1-based month numbers used
        // here.
        int thisMonth = calendar.get(Calendar.MONTH) + 1;
        currentMonth = thisMonth;
        monthList.clear();
        minMonth = 1;
        maxMonth = 12;
        monthIndex = 0;

        // The start year begins at the start month, and the end year ends at the end month (both
        // when the range lies in one year). endMonth and endDay keep their old values while
        // another year is selected.
        if (year.equals(startDate[0] + ""))
            minMonth = startDate[1];
        if (year.equals(endDate[0] + "")) {
            endMonth = maxMonth = endDate[1];
            endDay = endDate[2];
        }

        int monthChoose = thisMonth;
        String months = getResources().getString(R.string.month);
        // formatMonthDay builds each label from the month number and the localized month suffix.
        for (int i = minMonth; i <= maxMonth; i++) {
            monthList.add(CommonUtils.formatMonthDay(i, months));
        }
        // Picks the first month only when the list starts at the current month, otherwise the last
        // month of the list. Example: in the past range, the end year's last month is the current
        // month.
        if (minMonth != currentMonth)
            monthChoose = monthList.size() - 1;
        else
            monthChoose = 0;
        monthIndex = monthChoose;
        monthAdapter = new StringWheelAdapter(this, monthList, monthChoose, 32, 22);
        mMonthWheelView.setVisibleItems(5);
        mMonthWheelView.setViewAdapter(monthAdapter);
        mMonthWheelView.setCurrentItem(monthChoose);
        month = "" + monthList.get(monthChoose);
        // Converts the list index back to a calendar month before updateDays, which depends on it.
        monthNumber = monthChoose + minMonth;
        highlightSelected(month, monthAdapter);
        updateDays();
    }

    public final boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * Enlarges to size 32 every item view whose text equals currentText and shrinks all the others
     * to 22. Matching is by text, so it relies on the labels within one wheel being distinct.
     */
    public void highlightSelected(String currentText, StringWheelAdapter wheelAdapter) {
        ArrayList<View> arrayList = wheelAdapter.getItemViews();
        int count = arrayList.size();
        Log.i("zzz", count + "," + currentText);
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) arrayList.get(i);

            if (currentText.equals(textView.getText().toString())) {
                textView.setTextSize(32);
                Log.i("zzz", count + "," + currentText + "," + i);
            } else {
                textView.setTextSize(22);
                Log.i("zzz", count + "," + "zzz" + "," + i);
            }
        }
    }

    /**
     * With hide false, the single date wheel is hidden and the month and day wheels shown; with
     * hide true, the year, month and day wheels are hidden.
     */
    public void toggleDateViews(boolean hide) {

        if (hide) {
            mYearWheelView.setVisibility(View.GONE);
            mMonthWheelView.setVisibility(View.GONE);
            mDayWheelView.setVisibility(View.GONE);
        } else {
            mMonthWheelView.setVisibility(View.VISIBLE);
            mDayWheelView.setVisibility(View.VISIBLE);
            mDateWheelView.setVisibility(View.GONE);
        }
    }


    /**
     * Wheel adapter over a list of strings; the list is the activity's own list, so clearing or
     * refilling it changes what the adapter reports.
     */
    public class StringWheelAdapter extends AbstractWheelAdapter {
        public ArrayList<String> datas;

        /**
         * current, max and min are passed to the base adapter together with the item layout and
         * its text view id.
         */
        public StringWheelAdapter(Context context, ArrayList<String> items, int current, int max, int min) {
            super(context, R.layout.item_wheel, R.id.tempValue, current, max, min);
            datas = items;
        }

        @Override
        public View getItemView(int index, View convertView, ViewGroup parent) {
            return super.getItemView(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return datas.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            // Concatenating with "" turns each item into a CharSequence; a null entry would show
            // as "null".
            return "" + datas.get(index);
        }

    }


    @OnClick({R.id.btn_continue, R.id.iv_last_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                if (recordType == 0) {
                    try {
                        // Month and day are not zero-padded (e.g. a 3 for March); SimpleDateFormat
                        // parses such single-digit fields against "MM" and "dd".
                        String ppCustString = year + "-" + monthNumber + "-" + day;//不带时分秒
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date ppDate = sdf.parse(ppCustString);
                        // The stored value is the picked day moved back 280 days.
                        String predPregDate = CommonUtils.subtractDaysFromDate(ppDate, 280);//减去280天
                        SpHelper.putString("pregnancy", predPregDate);
                        setResult(101);
                        // Flag stored so other screens can tell the data changed.
                        SpHelper.putBoolean("reflush", true);
                        Intent intent = new Intent(LastPeriodActivity.this, HomeActivity.class);
                        // SINGLE_TOP reuses HomeActivity if it is already on top instead of
                        // stacking a new one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else {
                    // Unlike the type-0 path, the date is stored unparsed as the raw
                    // "year-month-day" string.
                    String ppCustString = year + "-" + monthNumber + "-" + day;//不带时分秒
                    SpHelper.putString("lastDate", ppCustString);
                    Intent intent = new Intent(LastPeriodActivity.this, CycleLengthActivity.class);
                    // Result code 101 from this launch is handled in onActivityResult, which
                    // closes this screen as well.
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.iv_last_back:
                finish();
                break;
        }
    }
}
