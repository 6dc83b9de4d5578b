package com.tellevan.snf.mfol.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.activity.HomeActivity;
import com.tellevan.snf.mfol.activity.RecordActivity;
import com.tellevan.snf.mfol.bean.RecordBean;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import app.ui.SpHelper;

/** Home's tab 4: the six statistics pages, locked without VIP and showing the saved records with it. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    /** ButterKnife's click debouncer turns itself back on through the main looper: let it, for the next test. */
    @After
    public void idleAfterClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle() {
        // Idling for two seconds also runs delayed main-looper work, such as page switches and
        // carousel scrolls, that a plain idle() would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static MainFragment4 openTab4() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tab 4 is index 3 in the fragment list.
        home.findViewById(R.id.rbt_item_4).performClick();
        idle();
        return (MainFragment4) HomeActivity.getFragments(home).get(3);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The holder of the week the page's carousel shows, after choosing the page's header tab. */
    private static RecyclerView.ViewHolder shownWeek(MainFragment4 f, int page) {
        f.getView().findViewById(f.tabIds[page]).performClick();
        idle();
        // Checks that the header tab actually moved the pager.
        assertEquals(page, f.vp.getCurrentItem());
        DiscreteScrollView dsv = f.pages[page].findViewById(R.id.dsv_zzt);
        // While the page is locked the carousel has no adapter, and this returns null.
        return dsv.findViewHolderForAdapterPosition(dsv.getCurrentItem());
    }

    private static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        return day;
    }

    /** The setup screens' "pregnancy" date, the given days back, and VIP or not. */
    private static void pregnantSince(int days, boolean vip) {
        // "pregnancy" is stored as yyyy-MM-dd, counted back from today.
        SpHelper.putString("pregnancy", new SimpleDateFormat("yyyy-MM-dd").format(daysAgo(days).getTime()));
        SpHelper.putBoolean("isPro", vip);
    }

    private static int dateNumber(Calendar day) {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(day.getTime()));
    }

    private static String weekRange(Calendar day) {
        Calendar sunday = (Calendar) day.clone();
        // Calendar.SUNDAY is 1 and DAY_OF_WEEK runs 1 to 7, so this steps back to the week's
        // Sunday; a Wednesday (4) moves by 1 − 4 = −3. Weeks run Sunday to Saturday.
        sunday.add(Calendar.DATE, Calendar.SUNDAY - sunday.get(Calendar.DAY_OF_WEEK));
        Calendar saturday = (Calendar) sunday.clone();
        saturday.add(Calendar.DATE, 6);
        SimpleDateFormat md = new SimpleDateFormat("M月d日");
        return md.format(sunday.getTime()) + "-" + md.format(saturday.getTime());
    }

    @Test
    public void withoutVipPagesAreLockedUntilVipIsGranted() {
        pregnantSince(30, false);
        MainFragment4 f = openTab4();
        // page order: weight, vomiting, symptoms, good habits, temperature, mood
        String[] titles = {"体重", "孕吐", "症状", "好习惯", "体温", "心情"};
        for (int i = 0; i < 6; i++) {
            // The lock cover shows on every page, titled with the page's name, and no carousel is
            // built yet.
            assertEquals(View.VISIBLE, f.pages[i].findViewById(R.id.rly_bgx).getVisibility());
            assertEquals(titles[i], text(f.pages[i], R.id.tv_unlock_t));
            assertNull(((DiscreteScrollView) f.pages[i].findViewById(R.id.dsv_zzt)).getAdapter());
        }
        // switching pages builds nothing while locked
        shownWeek(f, 4);
        assertNull(((DiscreteScrollView) f.pages[4].findViewById(R.id.dsv_zzt)).getAdapter());

        // a tap within a second of the last accepted one is ignored; a later one opens the offer
        f.lastClickTime = System.currentTimeMillis();
        f.pages[1].findViewById(R.id.tv_unlock).performClick();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // A full 1000 ms back is enough for the tap to be accepted.
        f.lastClickTime -= 1000;
        f.pages[1].findViewById(R.id.tv_unlock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertNotNull(offer.findViewById(R.id.ll_getpro_get));

        // granted as HomeActivity.showProPopup does it: "isPro", then the pages reload and open
        SpHelper.putBoolean("isPro", true);
        // reloadPages reads "isPro" again, which removes the covers and builds every carousel.
        f.reloadPages();
        for (View page : f.pages) {
            assertEquals(View.GONE, page.findViewById(R.id.rly_bgx).getVisibility());
            assertNotNull(((DiscreteScrollView) page.findViewById(R.id.dsv_zzt)).getAdapter());
        }
    }

    @Test
    public void withVipPagesShowSavedRecordsByWeek() {
        pregnantSince(30, true);
        Calendar today = daysAgo(0);
        Calendar weekAgo = daysAgo(7);
        RecordBean r = new RecordBean();
        // Dates are stored as yyyyMMdd ints, the same form the record screen uses.
        r.setDate(dateNumber(today));
        r.setWeight("60.5 公斤");
        r.setMood(2);
        r.setSymptoms(Arrays.asList(3));
        r.save();
        RecordBean old = new RecordBean();
        old.setDate(dateNumber(weekAgo));
        old.setWeight("132 磅");
        old.setTemperature("37.25 ℃");
        old.setVomit(1);
        old.save();
        // a temperature last saved in ℉, as RecordActivity keeps the unit
        SpHelper.putBoolean("isC", false);

        MainFragment4 f = openTab4();
        View weight = f.pages[0];
        assertEquals(View.GONE, weight.findViewById(R.id.rly_bgx).getVisibility());
        // highest and lowest in kilograms, the pound record converted as the record screen's unit switch does
        assertEquals("60.5", text(weight, R.id.tv_zg));
        // As with 66 / 2.2 on the record screen, 132 / 2.2 comes out just under 60, and the
        // decimal is cut rather than rounded, giving 59.9.
        assertEquals("59.9", text(weight, R.id.tv_zd));
        assertEquals("单位：公斤", text(weight, R.id.tv_dw));
        // the carousel opens on this week; the left arrow goes a week back
        assertEquals(weekRange(today), text(weight, R.id.bet_date));
        weight.findViewById(R.id.iv_left).performClick();
        idle();
        assertEquals(weekRange(weekAgo), text(weight, R.id.bet_date));

        // Column index from 0 for Sunday to 6 for Saturday.
        int day = today.get(Calendar.DAY_OF_WEEK) - 1;
        // mood: a mark on today's column only
        ImageView[] moods = ((app.ui.adapter.VomitAdapter.MarkViewHolder) shownWeek(f, 5)).marks;
        for (int i = 0; i < 7; i++) {
            assertEquals(i == day ? View.VISIBLE : View.INVISIBLE, moods[i].getVisibility());
        }
        // Mood 2 is drawn with moodIcons[1].
        assertEquals(RecordActivity.moodIcons[1], shadowOf(moods[day].getDrawable()).getCreatedFromResId());

        // symptoms: today's icon, and a tap on it names the symptom
        View symptomWeek = shownWeek(f, 2).itemView;
        LinearLayout icons = symptomWeek.findViewById(new int[]{R.id.ll_0, R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.ll_6}[day]);
        assertEquals(1, icons.getChildCount());
        // Symptom id 3 maps to index 2: ids are one-based.
        assertEquals(RecordActivity.symptomIcons[2], shadowOf(((ImageView) icons.getChildAt(0)).getDrawable()).getCreatedFromResId());
        icons.getChildAt(0).performClick();
        TextView name = symptomWeek.findViewById(new int[]{R.id.t_0, R.id.t_1, R.id.t_2, R.id.t_3, R.id.t_4, R.id.t_5, R.id.t_6}[day]);
        assertEquals(f.getString(RecordActivity.symptomTextIds[2]), name.getText().toString());

        // temperature: its own unit and labels; the ℃ record reads as the record screen's switch shows it in ℉
        shownWeek(f, 4);
        // 37.25 × 1.8 + 32 is 99.05 on paper. The converted value lands just under that and is cut
        // to two decimals, 99.04.
        assertEquals("99.04", text(f.pages[4], R.id.tv_zg));
        assertEquals("单位：℉", text(f.pages[4], R.id.tv_dw));
        assertEquals("最高体温", text(f.pages[4], R.id.tv_zgtz));
    }

    @Test
    public void eachSymptomWeekShowsOnlyItsOwnDays() {
        pregnantSince(60, true);
        Calendar today = daysAgo(0);
        // a symptom today; in each of the four weeks before, one on another day of that week
        int other = today.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? -1 : 1;
        for (int w = 0; w <= 4; w++) {
            RecordBean r = new RecordBean();
            // A different symptom id each week keeps the records apart.
            r.setDate(dateNumber(daysAgo(w == 0 ? 0 : 7 * w + other)));
            r.setSymptoms(Arrays.asList(w + 1));
            r.save();
        }
        MainFragment4 f = openTab4();
        int day = today.get(Calendar.DAY_OF_WEEK) - 1;
        View week = shownWeek(f, 2).itemView;
        for (int w = 0; w <= 4; w++) {
            View column = week.findViewById(new int[]{R.id.v_s_0, R.id.v_s_1, R.id.v_s_2, R.id.v_s_3, R.id.v_s_4, R.id.v_s_5, R.id.v_s_6}[day]);
            // A hidden column counts as zero icons; otherwise the icons are counted in its first
            // child row.
            int shown = column.getVisibility() == View.VISIBLE ? ((LinearLayout) ((ViewGroup) column).getChildAt(0)).getChildCount() : 0;
            // Only this week's record may show in today's column; every other week's record sits
            // on another day of its week.
            assertEquals("week " + w, w == 0 ? 1 : 0, shown);
            f.pages[2].findViewById(R.id.iv_left).performClick();
            idle();
            DiscreteScrollView dsv = f.pages[2].findViewById(R.id.dsv_zzt);
            week = dsv.findViewHolderForAdapterPosition(dsv.getCurrentItem()).itemView;
        }
    }
}
