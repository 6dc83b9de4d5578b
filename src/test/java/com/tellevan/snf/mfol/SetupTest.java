/*
 * Drives the setup screens by touch under Robolectric. MainActivity's buttons store a record_type
 * and start LastPeriodActivity for a result, whose year, month and day wheels are dragged to their
 * first items. CycleLengthActivity's horizontal picker is dragged to a length. Results are read
 * back from SpHelper keys and from LitePal records, and compared with dates built from today by
 * daysFromToday. Each tap goes through click so the main looper runs before the next one.
 * assertHomeOpened follows the 101 result code back through the earlier screens.
 */
package com.tellevan.snf.mfol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tellevan.snf.mfol.activity.CycleLengthActivity;
import com.tellevan.snf.mfol.activity.HomeActivity;
import com.tellevan.snf.mfol.activity.LastPeriodActivity;
import com.tellevan.snf.mfol.bean.RecordBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.ui.SpHelper;

/** Setup: MainActivity, the date wheels and the cycle-length picker, by touch. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {

    /** ButterKnife's click debouncer turns itself back on through the main looper: let it, for the next test. */
    @After
    public void idleAfterClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }
    /**
     * Set by choose and read by assertHomeOpened, which feeds the 101 result back to main through
     * periodIntent.
     */
    private MainActivity main;
    private Intent periodIntent;

    /**
     * Advances the shadow clock by millis and runs every task that falls due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap; ButterKnife's click debouncer lets the next one through once the looper has run. */
    private static void click(View view) {
        view.performClick();
        idle(0);
    }

    /** A finger drag by (dx, dy) across the view, held still before lifting so it does not fling. */
    private static void drag(View view, float dx, float dy) {
        // Every event carries the same down time, and each move carries the uptime reached after
        // idling, so the view sees real time passing.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart, each a tenth of the way further, e.g. dy 2000 gives steps of 200
        // pixels.
        for (int i = 1; i <= 10; i++) {
            idle(20);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        idle(300);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Two seconds let the wheel or picker finish settling before the test reads it.
        idle(2000);
    }

    /**
     * The pattern sets the form: yyyyMMdd for record integers, yyyy-MM-dd for pregnancy and
     * yyyy-M-d for lastDate, all in the default time zone.
     */
    private static String daysFromToday(int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /** From MainActivity's choice to the LastPeriodActivity it starts, with the wheels turned to their first items. */
    private LastPeriodActivity choose(int buttonId, int recordType) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(buttonId));
        // btn_due_date stores record_type 0 and btn_last_period stores 1, as the two tests pass
        // them.
        assertEquals(recordType, SpHelper.getInt("record_type", -1));
        // Started for a result, so a 101 result can later be fed back to main through this intent.
        periodIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LastPeriodActivity.class.getName(), periodIntent.getComponent().getClassName());
        LastPeriodActivity period = Robolectric.buildActivity(LastPeriodActivity.class, periodIntent).setup().get();
        // A 2000-pixel drag downward runs past the top of each wheel, so it comes to rest on item
        // 0.
        drag(period.mYearWheelView, 0, 2000);
        drag(period.mMonthWheelView, 0, 2000);
        drag(period.mDayWheelView, 0, 2000);
        // the wheels' first items are the range start; the selected day is shown larger
        assertEquals(0, period.mDayWheelView.getCurrentItem());
        TextView first = (TextView) period.dayAdapter.getItemViews().get(0);
        assertTrue(first.getTextSize() > ((TextView) period.dayAdapter.getItemViews().get(1)).getTextSize());
        return period;
    }

    /** Home opened, the screen closed with result 101, which closes MainActivity too. */
    private void assertHomeOpened(Activity activity) {
        // Every screen in the chain opens Home, sets reflush, finishes with 101, and the 101
        // handed back to main finishes it too.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SpHelper.getBoolean("reflush", false));
        assertEquals(101, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        shadowOf(main).receiveResult(periodIntent, 101, null);
        assertTrue(main.isFinishing());
    }

    private static void recordOn(int days) {
        RecordBean record = new RecordBean();
        // The date is stored as a yyyyMMdd integer, e.g. 20240307.
        record.setDate(Integer.parseInt(daysFromToday(days, "yyyyMMdd")));
        record.setMood(1);
        record.save();
    }

    @Test
    public void dueDateSavesPregnancyAndOpensHomeWhichDropsRecordsOutsideIt() {
        // Three records: on the pregnancy's first day (280 days back), 100 days back, and
        // tomorrow.
        recordOn(-280);
        recordOn(-100);
        recordOn(1);
        LastPeriodActivity period = choose(R.id.btn_due_date, 0);
        // With every wheel on its first item, the due date chosen is today.
        click(period.btn_continue);
        // due date today: pregnancy began 280 days before
        assertEquals(daysFromToday(-280, "yyyy-MM-dd"), SpHelper.getString("pregnancy", null));
        // Peeked, not taken, so assertHomeOpened can still take the same intent.
        Intent home = shadowOf(period).peekNextStartedActivity();
        assertHomeOpened(period);

        // Home keeps the records after the pregnancy's first day up to today, once
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        List<RecordBean> left = DataSupport.findAll(RecordBean.class);
        // Only the record from 100 days back is kept: the first day itself and tomorrow are both
        // dropped.
        assertEquals(1, left.size());
        assertEquals(Integer.parseInt(daysFromToday(-100, "yyyyMMdd")), left.get(0).getDate());
        // Home clears reflush once it has pruned, so the pruning runs once.
        assertFalse(SpHelper.getBoolean("reflush", false));
    }

    @Test
    public void lastPeriodAndCycleLengthSavePregnancy() {
        LastPeriodActivity period = choose(R.id.btn_last_period, 1);
        click(period.btn_continue);
        // The first items of the last-period wheels give 270 days back, stored without leading
        // zeros.
        assertEquals(daysFromToday(-270, "yyyy-M-d"), SpHelper.getString("lastDate", null));
        Intent next = shadowOf(period).getNextStartedActivityForResult().intent;
        CycleLengthActivity cycle = Robolectric.buildActivity(CycleLengthActivity.class, next).setup().get();
        // The picker starts at 30.
        assertEquals("30", cycle.tv_cycle_length_day.getText().toString());
        pickLength(cycle, 25);
        assertEquals("25", cycle.tv_cycle_length_day.getText().toString());
        click(cycle.findViewById(R.id.btn_continue));
        // 270 days since the last period, a 25-day cycle: three days before it
        assertEquals(daysFromToday(-273, "yyyy-MM-dd"), SpHelper.getString("pregnancy", null));
        assertHomeOpened(cycle);
        // Handing 101 back to LastPeriodActivity closes it too, so the whole setup chain finishes.
        shadowOf(period).receiveResult(next, 101, null);
        assertTrue(period.isFinishing());
    }

    private static void pickLength(CycleLengthActivity cycle, int length) {
        // Drags left by one fifth of the picker's width per day less than 30, e.g. 25 gives five
        // fifths, one whole width; width / 5 is integer division.
        drag(cycle.mPickerHorizontal, (30 - length) * (cycle.mPickerHorizontal.getWidth() / 5), 0);
    }

    private static CycleLengthActivity cycleAfter(String lastDate) {
        // A null lastDate leaves the stored value as it is.
        if (lastDate != null) {
            SpHelper.putString("lastDate", lastDate);
        }
        return Robolectric.buildActivity(CycleLengthActivity.class).setup().get();
    }

    @Test
    public void cycleLengthMovesTheDateOnlyAfterTwoWeeksAndUnder28Days() {
        String recent = daysFromToday(-10, "yyyy-MM-dd");
        CycleLengthActivity cycle = cycleAfter(recent);
        pickLength(cycle, 25);
        click(cycle.findViewById(R.id.btn_continue));
        // Ten days is under two weeks, so the 25-day cycle does not shift the date: the stored day
        // is just one before the last date.
        assertEquals(daysFromToday(-11, "yyyy-MM-dd"), SpHelper.getString("pregnancy", null));

        cycle = cycleAfter(daysFromToday(-100, "yyyy-MM-dd"));
        click(cycle.findViewById(R.id.btn_continue));
        // With the default 30 days, which is not under 28, a last date 100 days back likewise
        // gives only one day earlier.
        assertEquals(daysFromToday(-101, "yyyy-MM-dd"), SpHelper.getString("pregnancy", null));

        // back saves nothing
        SpHelper.removeKeys("pregnancy");
        cycle = cycleAfter(recent);
        // Back finishes the screen before anything is written.
        click(cycle.iv_skill_back);
        assertTrue(cycle.isFinishing());
        assertNull(SpHelper.getString("pregnancy", null));
    }

    @Test
    public void continueWithoutLastDateStaysAndSavesNothing() {
        CycleLengthActivity cycle = cycleAfter(null);
        click(cycle.findViewById(R.id.btn_continue));
        // With no last date, continue neither finishes the screen nor writes a pregnancy date.
        assertFalse(cycle.isFinishing());
        assertNull(SpHelper.getString("pregnancy", null));
    }

    @Test
    public void daysFollowFebruaryAndEndAtTheRangeEnd() {
        // Record type 1 gives the backward range ending today.
        SpHelper.putInt("record_type", 1);
        LastPeriodActivity period = Robolectric.buildActivity(LastPeriodActivity.class).setup().get();
        // the current month ends today, the end of the backward range
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Month items read "N月", so the current month is looked up by that label.
        period.mMonthWheelView.setCurrentItem(period.monthList.indexOf(month + "月"));
        assertEquals(daysFromToday(0, "d") + "日", period.dayList.get(period.dayList.size() - 1));

        // With endMonth 0 the day count follows the month alone, so February's length depends only
        // on year.
        period.endMonth = 0;
        period.monthNumber = 2;
        // 2024 and 2000 are leap years, 2000 being divisible by 400; 2023 is not, nor is 2100, a
        // century not divisible by 400.
        String[] years = {"2024", "2000", "2023", "2100"};
        int[] days = {29, 29, 28, 28};
        for (int i = 0; i < years.length; i++) {
            period.year = years[i];
            period.updateDays();
            assertEquals(days[i], period.dayList.size());
        }

        // a range inside one year ends at its end month and day; the month chosen is its last
        period.recordType = 0;
        // startDate and endDate are {year, month, day}: here 2026-1-5 to 2026-10-11.
        period.startDate = new int[]{2026, 1, 5};
        period.endDate = new int[]{2026, 10, 11};
        period.year = "2026";
        period.updateMonths();
        assertEquals(Arrays.asList("1月", "10月"), Arrays.asList(period.monthList.get(0), period.month));
        // Months 1 to 10 of 2026 give ten items.
        assertEquals(10, period.monthList.size());
        assertTrue(Integer.parseInt(period.day) <= 11);
        assertEquals("11日", period.dayList.get(period.dayList.size() - 1));

        click(period.iv_last_back);
        assertTrue(period.isFinishing());
        // Leaving by back writes no lastDate.
        assertNull(SpHelper.getString("lastDate", null));
    }
}
