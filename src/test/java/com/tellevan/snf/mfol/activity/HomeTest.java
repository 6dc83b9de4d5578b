/*
 * Starts HomeActivity with a pregnancy start date stored in SpHelper a given number of days before
 * today, then checks its first tab, MainFragment1: the week and day text, the countdown, the daily
 * tip, the carousel rv_baby and the calendar kept in step with it. Expected days are computed from
 * today through CommonUtils, and weekday or month cases from Calendar, so the tests hold on any
 * day. Helpers find calendar cells by content description and send synthetic swipes. Further tests
 * cover a saved record, the feedback permission chain and the side menu.
 */
package com.tellevan.snf.mfol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.application.App;
import com.tellevan.snf.mfol.bean.RecordBean;
import com.tellevan.snf.mfol.fragment.MainFragment1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import app.pregnancy.main.core.adapter.PregnancyAdapter;
import app.ui.CommonUtils;
import app.ui.SpHelper;
import f.a.a.a.util.PreferenceUtil;

/** Home's first tab with a pregnancy saved 100 days (or another count) before today. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** ButterKnife's click debouncer turns itself back on through the main looper: let it, for the next test. */
    @After
    public void idleAfterClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }
    private HomeActivity home;
    private MainFragment1 tab;

    private void start(int daysAgo) {
        // Day 100 is 14 weeks and 2 days (14 × 7 + 2); the carousel is zero-based, so its card is
        // 99, and the countdown is 280 − 100 = 180 days.
        SpHelper.putString("pregnancy", CommonUtils.addDaysToDate(CommonUtils.getTodayEnglishDate(), -daysAgo));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // One second of main-looper time lets posted layout and carousel scrolling finish before
        // the tab is read.
        idle();
        tab = (MainFragment1) home.fragments.get(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Today plus days, as yyyyMMdd (the form of selectedDate) or as the calendar cell's "y-m-d". */
    private static int number(int days) {
        // Returns the date as a yyyyMMdd int, the form selectedDate and RecordBean.date use.
        return CommonUtils.parseDateNumber(CommonUtils.addDaysToDate(CommonUtils.getTodayEnglishDate(), days));
    }

    private static String cellName(int yyyyMMdd) {
        // Integer division and remainder split the number, so month and day lose their leading
        // zeros, as in the cell descriptions.
        return yyyyMMdd / 10000 + "-" + yyyyMMdd / 100 % 100 + "-" + yyyyMMdd % 100;
    }

    /**
     * Depth-first search in child order; the first view whose content description matches wins,
     * null if none does.
     */
    private static View find(View view, String description) {
        if (description.equals(view.getContentDescription())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), description);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void swipe(float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = 160, y = 60;
        // Each step gives an action and a factor of 0 or 1: DOWN at (160, 60) at time t, then MOVE
        // and UP 100 ms later, offset by the full (dx, dy).
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            MotionEvent e = MotionEvent.obtain(t, t + step[1] * 100, step[0], x + step[1] * dx, y + step[1] * dy, 0);
            tab.calendarView.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    @Test
    public void showsTheDayOfPregnancyAndKeepsCalendarAndCarouselTogether() {
        start(100);
        assertEquals("14周2天", tab.tv_last.getText().toString());
        assertEquals("距离宝宝出生还有180天", tab.tv_decount.getText().toString());
        assertEquals(CommonUtils.formatVersionDate(CommonUtils.addDaysToDate(CommonUtils.getTodayEnglishDate(), 180)), tab.tv_m_date.getText().toString());
        assertEquals(99, tab.rv_baby.getCurrentItem());
        assertEquals(App.dailyTips[79], tab.tv_tips.getText().toString());
        PregnancyAdapter.ItemHolder card = (PregnancyAdapter.ItemHolder) tab.rv_baby.getViewHolder(99);
        // a screen of usual height keeps the full-size pictures (150dp)
        assertEquals(150, card.ivBaby.getLayoutParams().width);
        assertEquals(View.VISIBLE, card.tvTip.getVisibility());
        assertTrue(Arrays.asList(App.randomTips).contains(card.tvTip.getText().toString()));

        // picking the day before the carousel's card (in the week shown) moves the carousel back
        boolean sunday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
        // Weeks start on Sunday, so on a Sunday the day before lies in the previous week; tomorrow
        // is picked first so that picking today (day 0) still moves the carousel back by one.
        if (sunday) {
            find(tab.calendarView, cellName(number(1))).performClick();
            idle();
        }
        int day = sunday ? 0 : -1;
        find(tab.calendarView, cellName(number(day))).performClick();
        idle();
        assertEquals(99 + day, tab.rv_baby.getCurrentItem());
        assertEquals(sunday ? "14周2天" : "14周1天", tab.tv_last.getText().toString());

        // the carousel moves the calendar: the card two days on is a day to come
        tab.rv_baby.smoothScrollToPosition(101);
        idle();
        assertEquals(101, tab.rv_baby.getCurrentItem());
        assertEquals(number(2), tab.selectedDate);
        assertEquals(View.VISIBLE, tab.tv_future.getVisibility());
        assertEquals(View.GONE, tab.lly_record.getVisibility());

        tab.tv_today2.performClick();
        idle();
        assertEquals(number(0), tab.selectedDate);
        assertEquals(99, tab.rv_baby.getCurrentItem());
        assertEquals(View.VISIBLE, tab.lly_record.getVisibility());
    }

    @Test
    public void opensBeforeAnyDateIsSaved() {
        // No pregnancy date is stored, so the due-date text stays empty.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        assertEquals("", ((MainFragment1) home.fragments.get(0)).tv_m_date.getText().toString());
    }

    @Test
    public void aSavedRecordMarksItsDayAndShowsItsIconsInTheRecordRow() {
        RecordBean record = new RecordBean();
        record.date = number(0);
        record.mood = 2;
        record.weight = "55.0";
        record.symptoms = Arrays.asList(1, 3);
        record.save();
        start(100);
        // A day with a record gets a cell whose description carries the extra suffix.
        assertNotNull(find(tab.calendarView, cellName(number(0)) + " 标记"));
        assertEquals(5, tab.lly_record.getChildCount());
        assertSame(tab.v_5, tab.lly_record.getChildAt(4));
        // The icon index is one below the stored value: mood 2 maps to moodIcons[1], symptom 3 to
        // symptomIcons[2].
        assertEquals(RecordActivity.moodIcons[1], shadowOf(tab.v_1.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.weight, shadowOf(tab.v_2.getDrawable()).getCreatedFromResId());
        assertEquals(RecordActivity.symptomIcons[2], shadowOf(tab.v_4.getDrawable()).getCreatedFromResId());

        tab.lly_record.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(number(0), next.getIntExtra("selectDate", 0));
    }

    @Test
    public void feedbackAsksThePhoneStorageAndCameraPermissionsInTurnThenOpens() {
        start(100);
        tab.getView().findViewById(R.id.rl_setting_feedback).performClick();
        int granted = PackageManager.PERMISSION_GRANTED;
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        // Each grant array matches its request: one entry for the phone-state request, two for the
        // storage request that follows.
        home.onRequestPermissionsResult(1, asked, new int[]{granted});
        asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        home.onRequestPermissionsResult(1, asked, new int[]{granted, granted});
        asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        // a denial stops the chain with its toast; the grant opens the feedback page
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the three permission requests
        }
        // Earlier starts were drained above, so the null here shows that the denial started
        // nothing; a later grant opens WebViewActivity.
        home.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.toast_p_camera), ShadowToast.getTextOfLatestToast());
        home.onRequestPermissionsResult(1, asked, new int[]{granted});
        assertEquals(WebViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSideMenuOpensAndATapOnTheContentOrBackClosesItBeforeLeaving() {
        // Stored before start() so the tab reads it when it loads.
        PreferenceUtil.saveString("params", "{\"new_more_app\":\"on\"}");
        start(100);
        View menuButton = tab.getView().findViewById(R.id.iv_my);
        menuButton.performClick();
        idle();
        assertTrue(tab.slideMenuLayout.isLeftMenuOpen());
        assertEquals(View.GONE, home.findViewById(R.id.include_layout).getVisibility());
        assertTrue(tab.getView().getHeight() > 0);
        tab.getView().findViewById(R.id.rl_setting_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the parameters turn the more-apps row on
        idle();
        tab.rl_setting_more.performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // a tap on the content still in sight closes the menu
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN and UP at the same instant near the right edge form a tap on the content still
            // visible beside the open menu.
            tab.slideMenuLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, tab.slideMenuLayout.getWidth() - 10, 200, 0));
        }
        idle();
        assertFalse(tab.slideMenuLayout.isLeftMenuOpen());
        assertEquals(View.VISIBLE, home.findViewById(R.id.include_layout).getVisibility());

        menuButton.performClick();
        idle();
        // The first back only closes the menu; the second finishes the activity.
        home.onBackPressed();
        idle();
        assertFalse(tab.slideMenuLayout.isLeftMenuOpen());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theTipClampsAtBothEndsAndDay280HidesTheCountdown() {
        start(10);
        // Day 10 is 1 week and 3 days, and the tip index clamps to 0.
        assertEquals("1周3天", tab.tv_last.getText().toString());
        assertEquals(App.dailyTips[0], tab.tv_tips.getText().toString());
        start(290);
        // Day 290 is past 280, so the countdown hides and the tip clamps to the last entry.
        assertEquals(289, tab.rv_baby.getCurrentItem());
        assertEquals(View.GONE, tab.tv_decount.getVisibility());
        assertEquals(App.dailyTips[App.dailyTips.length - 1], tab.tv_tips.getText().toString());
    }

    @Test
    public void swipingTheCalendarSelectsByTheWeekAndMonthRules() {
        start(100);
        Calendar c = Calendar.getInstance();
        // Zero for Sunday up to 6 for Saturday, the number of days since the week's Sunday.
        int weekday = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        swipe(-200, 0);
        // A left swipe shows the next week, whose Sunday is 7 − weekday days ahead.
        assertEquals("the next week: its Sunday", number(7 - weekday), tab.selectedDate);
        assertEquals(99 + 7 - weekday, tab.rv_baby.getCurrentItem());
        swipe(200, 0);
        assertEquals("back to this week: today", number(0), tab.selectedDate);
        swipe(200, 0);
        // The previous week's Saturday is weekday + 1 days back.
        assertEquals("the week before: its Saturday", number(-weekday - 1), tab.selectedDate);

        tab.tv_today.performClick();
        // A downward swipe expands the calendar to the month view and hides the carousel.
        swipe(0, 200);
        assertTrue(tab.calendarLayout.isExpand());
        assertEquals(View.INVISIBLE, tab.rv_baby.getVisibility());
        swipe(200, 0);
        // Day-of-month days back is the previous month's last day.
        assertEquals("the month before: its last day", number(-c.get(Calendar.DATE)), tab.selectedDate);
        swipe(-200, 0);
        assertEquals("this month: today", number(0), tab.selectedDate);
        swipe(-200, 0);
        // Days left in this month plus one reaches the first of the next month.
        assertEquals("the next month: its first day", number(c.getActualMaximum(Calendar.DATE) - c.get(Calendar.DATE) + 1), tab.selectedDate);
    }
}
