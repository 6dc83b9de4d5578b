/*
 * Runs the main pregnancy screen. It shows a horizontal carousel with one item per pregnancy day,
 * a week/month calendar kept in step with it, a daily tip line, a row of icons summing up the
 * saved record for the selected day, and a slide-out settings menu. initPregnancyInfo reads the
 * stored start date and sizes both the carousel adapter and the calendar range; it runs before the
 * adapter is attached in onCreateView, and again in onResume when the "reflush" flag is set.
 * Picking a calendar day scrolls the carousel and calls updatePregnancyDisplay, and a carousel
 * change scrolls the calendar back; each side only scrolls the other when their positions differ.
 * pregnancyDate, pregnancyDays, selectedDate and maxDate are shared state written by these
 * callbacks.
 */
package com.tellevan.snf.mfol.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.ms.banner.Banner;
import com.tellevan.snf.mfol.MainActivity;
import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.activity.AboutActivity;
import com.tellevan.snf.mfol.activity.HelpActivity;
import com.tellevan.snf.mfol.activity.HomeActivity;
import com.tellevan.snf.mfol.activity.RecordActivity;
import com.tellevan.snf.mfol.application.App;
import com.tellevan.snf.mfol.bean.RecordBean;
import com.tellevan.snf.mfol.slidemenu.SlideMenuLayout;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import app.pregnancy.main.core.adapter.PregnancyAdapter;
import app.slidemenu.SlideMenuListener;
import app.ui.CommonUtils;
import app.ui.SpHelper;
import app.ui.ViewAnimations;
import lib.sdk.service.core.PermissionUtils;
import app.config.AppConfig;
import f.a.a.a.util.UrlType;
import com.haibin.calendarview.Calendar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * The view fields below are filled by ButterKnife.bind in onCreateView, so no method that touches
 * them may run before that call.
 */
public class MainFragment1 extends Fragment {

    /**
     * One request code is shared by all three steps of the permission chain, so
     * onRequestPermissionsResult tells the steps apart by the first permission name rather than by
     * code.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Local step codes that the first permission name is mapped to. The values only need to be
     * distinct. PERMISSION_NULL matches no case, so an unknown permission name does nothing.
     */
    private static final int PERMISSION_NULL = -1;
    private static final int PERMISSION_READ_PHONE_STATE = 0;
    private static final int PERMISSION_EXTERNAL_STORAGE = 1;
    private static final int PERMISSION_CAMERA = 3;

    @BindView(R.id.rv_baby)
    public DiscreteScrollView rv_baby;

    @BindView(R.id.tv_m_date)
    public TextView tv_m_date;

    @BindView(R.id.rl_main_cycle_calender)
    public RelativeLayout rl_main_cycle_calender;
    @BindView(R.id.tv_cycle_date)
    public TextView tv_cycle_date;
    @BindView(R.id.rl_main_cycle_frame)
    public RelativeLayout rl_main_cycle_frame;
    @BindView(R.id.calendarLayout)
    public CalendarLayout calendarLayout;
    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    @BindView(R.id.lly_bottom)
    public LinearLayout lly_bottom;
    @BindView(R.id.rly_list)
    public RelativeLayout rly_list;
    @BindView(R.id.iv_help)
    public ImageView iv_help;
    @BindView(R.id.mainSlideMenu)
    public SlideMenuLayout slideMenuLayout;
    @BindView(R.id.lly_record)
    public LinearLayout lly_record;
    @BindView(R.id.v_bg)
    public View v_bg;
    @BindView(R.id.v_1)
    public ImageView v_1;
    @BindView(R.id.v_2)
    public ImageView v_2;
    @BindView(R.id.v_3)
    public ImageView v_3;
    @BindView(R.id.v_4)
    public ImageView v_4;
    @BindView(R.id.v_5)
    public ImageView v_5;
    @BindView(R.id.v_edit)
    public ImageView v_edit;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.red_point)
    public TextView red_point;
    @BindView(R.id.red_points)
    public TextView red_points;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    @BindView(R.id.iv_new_updates)
    public ImageView iv_new_updates;

    @BindView(R.id.iv_tips)
    public ImageView iv_tips;

    @BindView(R.id.rly_tips)
    public RelativeLayout rly_tips;

    @BindView(R.id.tv_future)
    public TextView tv_future;
    @BindView(R.id.tv_today2)
    public TextView tv_today2;

    @BindView(R.id.rl_setting_more)
    public ConstraintLayout rl_setting_more;

    @BindView(R.id.iv_more_app_close)
    public ImageView iv_more_app_close;

    @BindView(R.id.banner_more)
    public Banner banner_more;

    @BindView(R.id.iv_more_app_ad)
    public ImageView iv_more_app_ad;

    @BindView(R.id.tv_last)
    public TextView tv_last;
    @BindView(R.id.tv_decount)
    public TextView tv_decount;

    @BindView(R.id.tv_today)
    public TextView tv_today;
    @BindView(R.id.rly_bottom)
    public RelativeLayout rly_bottom;

    /**
     * Days from the stored start date to today, from daysBetweenDates. showRandomTip compares the
     * carousel position plus one against it, and onCalendarSelect does nothing unless it is
     * positive.
     */
    public int pregnancyDays;

    /**
     * Stored start date as a dash-separated year-month-day string, the form the split("-") calls
     * rely on. It is empty when nothing has been saved.
     */
    public String pregnancyDate = "";

    public PregnancyAdapter pregnancyAdapter;

    /**
     * Holds the first record found for selectedDate during the last updatePregnancyDisplay that
     * found one.
     */
    public RecordBean currentRecord;

    /**
     * The selected calendar day as a yyyyMMdd number, with month and day zero-padded. It keys the
     * record query in updatePregnancyDisplay and is passed to RecordActivity as "selectDate".
     */
    public int selectedDate = 0;

    /**
     * The four icon slots v_1 to v_4, filled left to right by updatePregnancyDisplay.
     */
    public ImageView[] iconViews;

    /**
     * dp 转 px
     */
    public int dpToPx(Resources resources, int dp) {
        // Scales dp by the display density and truncates the fraction; for example, 60 dp at
        // density 1.5 gives 90 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, resources.getDisplayMetrics());
    }

    /**
     * The yyyyMMdd number of the most recently selected day, starting at 0. The week and month
     * listeners compare against it to tell forward paging from backward paging.
     */
    public int maxDate = 0;

    /**
     * Splits a yyyyMMdd number into its parts: 12340506 gives year 12340506/10000 = 1234, month
     * 12340506%10000/100 = 5 and day 12340506%100 = 6.
     */
    public final Calendar createSchemeDate(int t) {
        Calendar calendar = new Calendar();
        calendar.setYear(t / 10000);
        calendar.setMonth(t % 10000 / 100);
        calendar.setDay(t % 100);
        // Every day that has a record gets this same scheme label; refreshSchemeDates hands the
        // resulting map to the calendar.
        calendar.setScheme("标记");
        return calendar;
    }

    /**
     * Recomputes everything that depends on the start date. With an empty start date, passedDays
     * stays 0, the week label is left as it was, and the due-date label is formatted from an empty
     * string.
     */
    public final void initPregnancyInfo() {
        pregnancyDate = SpHelper.getString("pregnancy", "");
        //计算天数
        pregnancyDays = CommonUtils.daysBetweenDates(pregnancyDate, CommonUtils.getTodayEnglishDate());
        int passedDays = 0;
        String dueDate = "";
        if (!TextUtils.isEmpty(pregnancyDate)) {
            passedDays = CommonUtils.daysSinceDate(pregnancyDate);
            // Whole weeks plus remaining days, for example 45 days gives 6 weeks and 3 days, and
            // 42 days gives 6 weeks with no day part; fewer than 7 days gives an empty label.
            int weeks = passedDays / 7;  //周数为
            String weeksNumber = "";
            if (weeks != 0) {
                weeksNumber = weeks + getString(R.string.text_week) + (passedDays % 7 == 0 ? "" : (passedDays % 7 + getString(R.string.text_day)));
            }
            tv_last.setText(weeksNumber);
            // The due date is a fixed 280 days after the start date.
            dueDate = CommonUtils.addDaysToDate(pregnancyDate, 280);
        }
        tv_m_date.setText(CommonUtils.formatVersionDate(dueDate));
        calendarView.setNotSelectDate(pregnancyDate);

        // The calendar range starts the day after the start date, which matches the carousel,
        // whose item 0 is start date plus 1 (see onCurrentItemChanged).
        String[] pregnancyDateArray = CommonUtils.addDaysToDate(pregnancyDate, 1).split("-");
        // Past 280 days the carousel and calendar extend up to today, so the adapter holds
        // passedDays items instead of 280.
        if (passedDays > 280) {
            pregnancyAdapter = new PregnancyAdapter(this.getActivity(), passedDays);
            String[] nowDateArray = CommonUtils.getTodayEnglishDate().split("-");
            calendarView.setRange(Integer.parseInt(pregnancyDateArray[0]), Integer.parseInt(pregnancyDateArray[1]), Integer.parseInt(pregnancyDateArray[2]),
                    Integer.parseInt(nowDateArray[0]), Integer.parseInt(nowDateArray[1]), Integer.parseInt(nowDateArray[2]));
        } else {
            // Until day 280, the carousel always has 280 items and the calendar ends on the due
            // date.
            pregnancyAdapter = new PregnancyAdapter(this.getActivity(), 280);
            String[] dueDateArray = CommonUtils.addDaysToDate(pregnancyDate, 280).split("-");
            calendarView.setRange(Integer.parseInt(pregnancyDateArray[0]), Integer.parseInt(pregnancyDateArray[1]), Integer.parseInt(pregnancyDateArray[2]),
                    Integer.parseInt(dueDateArray[0]), Integer.parseInt(dueDateArray[1]), Integer.parseInt(dueDateArray[2]));
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Only these width/height pairs count as short screens; for example 1080x1920 matches,
        // while 1080x2160 does not. They get no top margin on the carousel, a bottom panel scaled
        // to 90%, and a 60 dp bottom margin.
        if (screenWidth == 720 && screenHeight < 1300 || screenWidth == 1080 && screenHeight < 2000 || screenWidth == 1440 && screenHeight < 2600) {
            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) rv_baby.getLayoutParams());
            layoutParams.topMargin = CommonUtils.dpToPx(getResources(), 0);
            rv_baby.setLayoutParams(layoutParams);
            // onCreateView passes this flag to the adapter after initPregnancyInfo returns, so it
            // must be set here first.
            layoutAdjusted = true;
            lly_bottom.setScaleX(0.9f);
            lly_bottom.setScaleY(0.9f);
            RelativeLayout.LayoutParams bottomParams = ((RelativeLayout.LayoutParams) lly_bottom.getLayoutParams());
            bottomParams.bottomMargin = CommonUtils.dpToPx(getResources(), 60);
            lly_bottom.setLayoutParams(bottomParams);
        }
    }

    public final boolean isLeapYear(int y) {
        // Gregorian rule: 1900 is not a leap year (divisible by 100 but not 400), while 2000 is
        // (divisible by 400).
        if ((y % 4 == 0) && (y % 100 != 0) || (y % 400 == 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false when it has used the back press to close an open side menu, and true when the
     * caller should carry on with its own back handling.
     */
    public boolean handleBackPressed() {
        if (slideMenuLayout.isLeftMenuOpen() || slideMenuLayout.isRightMenuOpen()) {
            slideMenuLayout.closeMenu();
            return false;
        } else {
            return true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_1, container, false);
        ButterKnife.bind(this, view);
        // A pending new version shows both update badges at once.
        if (App.hasNewVersion) {
            showUpdateBadges();
        }
        rl_setting_more.setVisibility("on".equals(AppConfig.getMoreApp()) ? View.VISIBLE : View.GONE);
        // Removing "noAnim" makes showRandomTip read its default of true.
        SpHelper.putInt("lang", 0);
        SpHelper.removeKeys("noAnim");

        // decountFormat must be set before scrollToCurrent below, because the selection it causes
        // runs updatePregnancyDisplay, which formats with it.
        decountFormat = getResources().getString(R.string.decount_date);
        // initPregnancyInfo creates pregnancyAdapter and sets layoutAdjusted, so it has to run
        // before the next two lines.
        initPregnancyInfo();
        pregnancyAdapter.setLayoutAdjusted(layoutAdjusted);
        rv_baby.setAdapter(pregnancyAdapter);

        rv_baby.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int currentDay) {
                //跳转到对应的 日期
                String[] currentDate = CommonUtils.addDaysToDate(pregnancyDate, currentDay + 1).split("-");
                // Carousel index n maps to start date plus n + 1, the same offset as the calendar
                // range start.
                int[] dateParts = {Integer.parseInt(currentDate[0]), Integer.parseInt(currentDate[1]), Integer.parseInt(currentDate[2])};
                // The calendar only scrolls when its selection differs from the carousel's day, so
                // a scroll that the calendar itself caused does not loop back. toMillis receives
                // the month minus one.
                if (calendarView.getSelectedCalendar().getTimeInMillis() != CommonUtils.toMillis(dateParts[0], dateParts[1] - 1, dateParts[2])) {
                    calendarView.scrollToCalendar(dateParts[0], dateParts[1], dateParts[2]);
                }
                showRandomTip();
            }
        });
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<Calendar> weekCalendars) {
                // Only the first and last day of the displayed week are used. Each is compared as
                // a yyyyMMdd number against today and maxDate.
                int year = weekCalendars.get(0).getYear();
                int month = weekCalendars.get(0).getMonth();
                int day = weekCalendars.get(0).getDay();
                Calendar last = weekCalendars.get(weekCalendars.size() - 1);
                int today = CommonUtils.parseDateNumber(CommonUtils.getTodayEnglishDate());
                // When the week contains today (also a week across two months or years), today is
                // selected; dates compare as yyyyMMdd numbers, like maxDate.
                if (year * 10000 + month * 100 + day <= today && last.getYear() * 10000 + last.getMonth() * 100 + last.getDay() >= today) {
                    //此时为当前周
                    calendarView.scrollToCurrent();
                } else if (year * 10000 + month * 100 + day > maxDate) {
                    // A week starting after the last selected day means paging forward, so its
                    // first day is selected; paging backward falls to the next branch, which
                    // selects the week's last day.
                    calendarView.scrollToCalendar(year, month, day);
                } else {
                    //选中本周最后一天
                    calendarView.scrollToCalendar(weekCalendars.get(weekCalendars.size() - 1).getYear(), weekCalendars.get(weekCalendars.size() - 1).getMonth(), weekCalendars.get(weekCalendars.size() - 1).getDay());
                }
            }
        });
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // This matches the current month number in any year and then selects today's day
                // of the month. Otherwise a month later than maxDate's month selects day 1, and an
                // earlier one selects the month's last day.
                if (month == java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1) {
                    calendarView.scrollToCalendar(year, month, java.util.Calendar.getInstance().get(java.util.Calendar.DATE));
                } else if (year * 100 + month > maxDate / 100) {
                    calendarView.scrollToCalendar(year, month, 1);

                } else {
                    // Days in each month: February depends on isLeapYear, April, June, September
                    // and November have 30, and the rest keep 31.
                    int maxDateCur = 31;
                    switch (month) {
                        case 2: {
                            maxDateCur = isLeapYear(year) ? 29 : 28;
                            break;
                        }
                        case 4:
                        case 6:
                        case 9:
                        case 11:
                            maxDateCur = 30;
                            break;
                    }
                    calendarView.scrollToCalendar(year, month, maxDateCur);
                }
            }
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only a user tap collapses an expanded calendar; selections made by code leave it
                // as it is.
                if (isClick && calendarLayout.isExpand()) {
                    calendarLayout.shrink(1000);
                }
                // dateNow is the unpadded form passed to CommonUtils. dateCompareStr pads month
                // and day to two digits, so month 3 and day 7 become "0307" and the whole string
                // parses to a sortable yyyyMMdd number.
                String dateNow = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                String dateCompareStr = calendar.getYear() + "" + (calendar.getMonth() > 9 ? calendar.getMonth() : "0" + calendar.getMonth()) + "" +
                        (calendar.getDay() > 9 ? calendar.getDay() : "0" + calendar.getDay());
                // Day number of the selected date counted from the start date; the carousel shows
                // day d at index d - 1.
                int calculatedDays = CommonUtils.daysBetweenDates(pregnancyDate, dateNow);
                if (!TextUtils.isEmpty(pregnancyDate) && pregnancyDays > 0) {
                    selectedDate = Integer.parseInt(dateCompareStr);
                    // Recording the selection as maxDate is what lets the week and month listeners
                    // pick their direction on the next page change.
                    maxDate = selectedDate;
                    tv_cycle_date.setText(CommonUtils.formatVersionDate(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay()));

                    // The carousel only scrolls when it is not already on that day, which pairs
                    // with the check in onCurrentItemChanged.
                    if (rv_baby.getCurrentItem() != calculatedDays - 1) {
                        rv_baby.scrollToPosition(calculatedDays - 1);
                    }
                    MainFragment1.this.updatePregnancyDisplay(calculatedDays);

                    // Unlike initPregnancyInfo, this label also shows short spans: 15 days gives 2
                    // weeks 1 day, 14 gives 2 weeks, and 5 gives 5 days.
                    String lastStr = (calculatedDays / 7 == 0 ? "" : calculatedDays / 7 + getString(R.string.text_week)) + (calculatedDays % 7 == 0 ? "" : calculatedDays % 7 + getString(R.string.text_day));
                    tv_last.setText(lastStr);
                    // On today the help icon shows; on any other day the "today" button shows so
                    // the user can jump back.
                    if (CommonUtils.daysSinceDate(dateNow) == 0) {
                        iv_help.setVisibility(View.VISIBLE);
                        tv_today.setVisibility(View.GONE);
                    } else {
                        iv_help.setVisibility(View.GONE);
                        tv_today.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }
        });
        // The first selection fires onCalendarSelect, which fills the labels, the carousel
        // position and the record row.
        calendarView.scrollToCurrent();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("zzz", "frag_pause");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array, such as from a cancelled request, is ignored.
        if (permissions.length > 0 && requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            int permission = PERMISSION_NULL;
            switch (permissions[0]) {
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    permission = PERMISSION_EXTERNAL_STORAGE;
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    permission = PERMISSION_READ_PHONE_STATE;
                    break;
                case Manifest.permission.CAMERA:
                    permission = PERMISSION_CAMERA;
                    break;
            }
            // 已授权时继续检查下一个权限
            switch (permission) {
                case PERMISSION_READ_PHONE_STATE:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
                            // The storage result re-enters this method and continues from the
                            // storage case.
                            return;
                        }
                    } else {
                        Toast.makeText(getActivity(), getText(R.string.toast_p_phone_state), Toast.LENGTH_SHORT).show();
                        return;
                    }
                case PERMISSION_EXTERNAL_STORAGE:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                            return;
                        }
                    } else {
                        Toast.makeText(getActivity(), getText(R.string.toast_p_exrternal_storage), Toast.LENGTH_SHORT).show();
                        return;
                    }
                case PERMISSION_CAMERA:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        PermissionUtils.openUrl((BFYBaseActivity) this.requireActivity(), UrlType.UrlTypeFeedBack);
                    } else {
                        Toast.makeText(getActivity(), getText(R.string.toast_p_camera), Toast.LENGTH_SHORT).show();
                    }
            }
        }
    }

    /**
     * Set by initPregnancyInfo on short screens and read in onCreateView when configuring the
     * adapter.
     */
    public boolean layoutAdjusted = false;

    @Override
    public void onResume() {
        super.onResume();
        // The red dots show while the saved "PrivacyPolicy" value differs from the configured one.
        // A pending new version then hides red_point, but not red_points.
        if(!SpHelper.getString("PrivacyPolicy", "").equals(AppConfig.getParam("PrivacyPolicy", ""))){
            red_point.setVisibility(View.VISIBLE);
            red_points.setVisibility(View.VISIBLE);
        }else {
            red_point.setVisibility(View.INVISIBLE);
            red_points.setVisibility(View.INVISIBLE);
        }
        if(App.hasNewVersion){
            red_point.setVisibility(View.INVISIBLE);
        }
        // When "reflush" is set, the records are rebuilt from the current start date. Records
        // dated on or before the start date, or after today, are deleted by comparing yyyyMMdd
        // numbers. The flag is then removed so this runs only once.
        if (SpHelper.getBoolean("reflush", false)) {
            //删除不合理的数据
            pregnancyDate = SpHelper.getString("pregnancy", "");
            DataSupport.deleteAll(RecordBean.class, "date<=" + CommonUtils.parseDateNumber(pregnancyDate) + " or date>" + CommonUtils.parseDateNumber(CommonUtils.getTodayEnglishDate()));
            Log.i("zzz", CommonUtils.parseDateNumber(pregnancyDate) + "," + CommonUtils.parseDateNumber(CommonUtils.getTodayEnglishDate()));
            initPregnancyInfo();
            SpHelper.removeKeys("reflush");
            calendarView.scrollToCurrent();

        }
        // Runs on every resume so that days recorded in RecordActivity get calendar markers when
        // the user returns.
        refreshSchemeDates();
        showRandomTip();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!calendarLayout.s()) {
            calendarLayout.w(rv_baby, rly_bottom, v_bg, rly_list);
        }
        // After 500 ms, refreshes the countdown, tips and record row, using the carousel position
        // plus one as the pregnancy day.
        tv_last.postDelayed(new Runnable() {
            @Override
            public void run() {
                updatePregnancyDisplay(rv_baby.getCurrentItem() + 1);
            }
        }, 500);

    }

    /**
     * Format string taking one number, the days left until day 280; loaded in onCreateView.
     */
    public String decountFormat;


    @OnClick({R.id.rl_setting_feedback, R.id.rl_setting_more, R.id.rl_setting_about, R.id.lly_record, R.id.iv_tips, R.id.tv_m_date, R.id.iv_my, R.id.iv_more_app_close,
            R.id.tv_today, R.id.iv_help, R.id.tv_today2})
    public void onViewClicked(View view) {
        Intent intent;
        // Cases that build an intent break out to startActivity below; every other case returns on
        // its own.
        switch (view.getId()) {

            case R.id.rl_setting_feedback:
                // The feedback page opens once the phone, storage and camera permissions are
                // granted in turn (onRequestPermissionsResult).
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_ASK_PERMISSIONS);
                return;
            case R.id.rl_setting_more:
                PermissionUtils.openUrl((BFYBaseActivity) this.requireActivity(), UrlType.UrlTypeMoreApp);
                return;
            case R.id.iv_help:
                intent = new Intent(getActivity(), HelpActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case R.id.rl_setting_about:
                intent = new Intent(getActivity(), AboutActivity.class);
                break;
            case R.id.iv_my:
                // While the left menu is open, the host activity hides its included layout, and a
                // tap on the main frame closes the menu. The slide listener restores the layout on
                // close and then removes itself, so repeated opens do not stack listeners.
                slideMenuLayout.toggleLeftMenu();
                if (slideMenuLayout.isLeftMenuOpen()) {
                    ((HomeActivity) getActivity()).setIncludeLayoutHidden(true);
                    rl_main_cycle_frame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            slideMenuLayout.closeMenu();
                            rl_main_cycle_frame.setOnClickListener(null);
                        }
                    });
                    slideMenuLayout.addSlideListener(new SlideMenuListener() {
                        @Override
                        public void onSlide(SlideMenuLayout layout, boolean isOpened, boolean isFullyOpened) {
                            if (!isOpened) {
                                ((HomeActivity) getActivity()).setIncludeLayoutHidden(false);
                                // The next open adds its own listener.
                                layout.removeSlideListener(this);
                            }
                        }
                    });
                }
                return;
            case R.id.iv_tips:
                // Toggles the tip text. If the last line is cut off, it expands to 4 lines and
                // flips the arrow; otherwise it collapses to one line. With no layout yet, count
                // stays 0 and the tip collapses.
                Layout layout = tv_tips.getLayout();
                int count = 0;
                if (layout != null) {
                    count = layout.getEllipsisCount(tv_tips.getLineCount() - 1);
                }
                if (count > 0) {
                    tv_tips.setMaxLines(4);
                    iv_tips.setRotation(180);
                } else {
                    tv_tips.setMaxLines(1);
                    iv_tips.setRotation(0);
                }
                return;
            case R.id.lly_record:
                intent = new Intent(getActivity(), RecordActivity.class);
                // RecordActivity receives the selected day as its yyyyMMdd number.
                intent.putExtra("selectDate", selectedDate);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case R.id.iv_more_app_close:
                // The persisted flag records that the user closed the more-apps banner.
                SpHelper.putBoolean("banShowMoreAppBanner", true);
                banner_more.setVisibility(View.GONE);
                iv_more_app_close.setVisibility(View.GONE);
                iv_more_app_ad.setVisibility(View.GONE);
                return;
            case R.id.tv_m_date:
                intent = new Intent(this.getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case R.id.tv_today:
            case R.id.tv_today2:
                calendarView.scrollToCurrent();
                return;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final void refreshSchemeDates() {
        // Rebuilds all markers from every stored record, keyed by the record's yyyyMMdd date as a
        // string, so two records with the same date produce one marker.
        List<RecordBean> records = DataSupport.findAll(RecordBean.class);
        Map<String, Calendar> map = new HashMap<>();
        for (RecordBean r : records) {
            map.put(r.getDate() + "", createSchemeDate(r.getDate()));
        }
        calendarView.setSchemeDate(map);
    }

    public final void updatePregnancyDisplay(int currentPregnancyDay) {
        // Shows the countdown before day 280; for example, day 200 shows 80 days left. From day
        // 280 on it is hidden.
        if (currentPregnancyDay < 280) {
            tv_decount.setVisibility(View.VISIBLE);
            String date = String.format(decountFormat, 280 - currentPregnancyDay);
            tv_decount.setText(date);
        } else {
            tv_decount.setVisibility(View.GONE);
        }
        // A selected day later than now hides the tips and the record row and shows the future
        // notice plus both "today" buttons.
        long selectedMillis = calendarView.getSelectedCalendar().getTimeInMillis();
        long dateNow = System.currentTimeMillis();
        //选中日期之后
        if (selectedMillis > dateNow) {
            rly_tips.setVisibility(View.GONE);
            tv_future.setVisibility(View.VISIBLE);
            tv_today2.setVisibility(View.VISIBLE);
            tv_today.setVisibility(View.VISIBLE);
            lly_record.setVisibility(View.GONE);
        } else {
            rly_tips.setVisibility(View.VISIBLE);
            tv_future.setVisibility(View.GONE);
            tv_today2.setVisibility(View.GONE);
            lly_record.setVisibility(View.VISIBLE);
            tv_tips.setMaxLines(1);

            //过了多远天
            int tipIndex = currentPregnancyDay - 21;
            if (tipIndex <= 0) {
                tipIndex = 0;
            } else if (tipIndex >= App.dailyTips.length) {
                tipIndex = App.dailyTips.length - 1;
            }
            tv_tips.setText(App.dailyTips[tipIndex]);

            // Before the first layout pass getLayout is null, and then iv_tips keeps whatever
            // visibility it had.
            Layout layout = tv_tips.getLayout();
            if (layout != null) {
                if (layout.getEllipsisCount(tv_tips.getLineCount() - 1) > 0) {
                    iv_tips.setVisibility(View.VISIBLE);
                    iv_tips.setRotation(0);
                } else {
                    iv_tips.setVisibility(View.GONE);
                }
            }
            // Looks up the record for selectedDate. With no record, the row holds only the edit
            // icon.
            List<RecordBean> records = DataSupport.where("date=" + selectedDate).find(RecordBean.class);
            if (records == null || records.size() == 0) {
                lly_record.removeAllViews();
                lly_record.addView(v_edit);
            } else {
                iconViews = new ImageView[]{v_1, v_2, v_3, v_4};
                currentRecord = records.get(0);
                //清空一次
                lly_record.removeAllViews();
                // There are at most four icon slots, filled in this order: mood, weight,
                // temperature, symptoms, goodh, vomit. The first three cannot overflow, since at
                // most three icons come before them. Stored values are 1-based, so mood 2 picks
                // moodIcons[1].
                int[] currentIcons = {0, 0, 0, 0};
                int iconsIndex = 0;
                //mood
                if (currentRecord.getMood() != 0) {
                    currentIcons[iconsIndex++] = RecordActivity.moodIcons[currentRecord.getMood() - 1];
                }
                //weight
                if (!TextUtils.isEmpty(currentRecord.getWeight())) {
                    currentIcons[iconsIndex++] = R.mipmap.weight;
                }
                //temp
                if (!TextUtils.isEmpty(currentRecord.getTemperature())) {
                    currentIcons[iconsIndex++] = R.mipmap.temp;
                }
                //symptoms
                if (currentRecord.getSymptoms() != null && currentRecord.getSymptoms().size() != 0) {
                    for (int i = 0; i < currentRecord.getSymptoms().size(); i++) {
                        if (iconsIndex < 4) {
                            currentIcons[iconsIndex++] = RecordActivity.symptomIcons[currentRecord.getSymptoms().get(i) - 1];
                        }
                    }
                }
                //goodh
                if (currentRecord.getGoodh() != null && currentRecord.getGoodh().size() != 0) {
                    for (int i = 0; i < currentRecord.getGoodh().size(); i++) {
                        if (iconsIndex < 4) {
                            currentIcons[iconsIndex++] = RecordActivity.goodhIcons[currentRecord.getGoodh().get(i) - 1];
                        }
                    }
                }
                //vomit
                if (currentRecord.getVomit() != 0) {
                    if (iconsIndex < 4) {
                        currentIcons[iconsIndex++] = RecordActivity.vomitIcons[currentRecord.getVomit() - 1];
                    }
                }
                // The views are removed and re-added on each call, so the row order always matches
                // currentIcons.
                for (int i = 0; i < iconsIndex; i++) {
                    iconViews[i].setImageResource(currentIcons[i]);
                    lly_record.addView(iconViews[i]);
                }
                // v_5 always ends a non-empty row, after the icons.
                lly_record.addView(v_5);
            }
        }
    }

    public void showRandomTip() {
        // Only runs when the carousel shows today's pregnancy day and "noAnim" reads true.
        // randomIndex is 0 to 49. The tip pops in only from index 34 (day 35) on, and only when
        // that item's view holder exists.
        if (rv_baby.getCurrentItem() + 1 == pregnancyDays) { //选中当天时自动弹出提示
            boolean noTipShowing = SpHelper.getBoolean("noAnim", true);
            if (noTipShowing) {
                int randomIndex = (int) (Math.random() * 50);
                PregnancyAdapter.ItemHolder currentViewHolder = (PregnancyAdapter.ItemHolder) rv_baby.getViewHolder(rv_baby.getCurrentItem());
                if (currentViewHolder != null) {
                    if (rv_baby.getCurrentItem() >= 34) {
                        currentViewHolder.tvTip.setText(App.randomTips[randomIndex]);
                        ViewAnimations.popIn(currentViewHolder.tvTip);
                    }
                }
            }
        }

    }

    /**
     * Shows both update badges; onCreateView calls it when App.hasNewVersion is set.
     */
    public final void showUpdateBadges() {
        iv_new_update.setVisibility(View.VISIBLE);
        iv_new_updates.setVisibility(View.VISIBLE);
    }
}
