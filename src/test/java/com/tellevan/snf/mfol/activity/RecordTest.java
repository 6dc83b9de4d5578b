/*
 * Opens RecordActivity for one fixed day through the "selectDate" extra, drives its popup dialogs
 * by tapping a row's add icon and then list items, wheels or the unit switch, and checks three
 * things: the row texts, the LitePal records stored for that day, and the SpHelper unit flags.
 * Each helper that takes a Dialog works on the one returned by tap, so a tap must come first.
 * Records outlive the activity, so a second open within the same test reads back what the first
 * one saved.
 */
package com.tellevan.snf.mfol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.bean.RecordBean;
import com.tellevan.snf.mfol.view.SampleItemView;
import com.tellevan.snf.mfol.wheelview.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.ui.SpHelper;

/** The day record (RecordActivity) opened for a day as Home's record row opens it. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    /** ButterKnife's click debouncer turns itself back on through the main looper: let it, for the next test. */
    @After
    public void idleAfterClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }
    /**
     * Used both as the intent extra and, as a string, as the "date" key in saved(), so the two
     * always name the same day.
     */
    private static final int DAY = 20240105;

    /**
     * setup() takes the activity through create, start and resume so its rows exist. Each call
     * builds a new activity that shows whatever is already stored.
     */
    private static RecordActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class).putExtra("selectDate", DAY);
        return Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
    }

    /**
     * An empty string means nothing is chosen for that row, as the weight row shows in the first
     * test.
     */
    private static String shown(RecordActivity a, int row) {
        return ((SampleItemView) a.findViewById(row)).tvValue.getText().toString();
    }

    /**
     * popupDialog is read only after the click, so it is whatever dialog the activity holds once
     * this row has opened its popup.
     */
    private static Dialog tap(RecordActivity a, int row) {
        ((SampleItemView) a.findViewById(row)).ivAdd.performClick();
        return a.popupDialog;
    }

    /** Taps the list rows at the positions given, laying the list out before each tap. */
    private static void pick(Dialog d, int... positions) {
        // findViewHolderForAdapterPosition only finds holders for rows that have been laid out.
        // Without the measure and layout calls it gives null, and the click throws a
        // NullPointerException.
        RecyclerView list = d.findViewById(R.id.rv_list);
        for (int position : positions) {
            // The fixed, tall size is redone before every tap, so the lookup sees the list as it
            // stands after the previous click.
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 320, 2000);
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    /**
     * Returns every record for the day. The tests check the count to prove one record is updated
     * rather than duplicated, and that an emptied record is removed.
     */
    private static List<RecordBean> saved() {
        return DataSupport.where("date=?", String.valueOf(DAY)).find(RecordBean.class);
    }

    /**
     * Sets wheel indexes, not values: in kilograms index 0 is 30, so index 40 with decimal 1 reads
     * 70.1 kg.
     */
    private static void wheels(Dialog d, int integer, int decimal) {
        ((WheelView) d.findViewById(R.id.wv_1)).setCurrentItem(integer);
        ((WheelView) d.findViewById(R.id.wv_2)).setCurrentItem(decimal);
    }

    /**
     * The title opens the unit choice. In these tests tv_s2 picks pounds or ℉ and tv_s1 picks
     * kilograms or ℃.
     */
    private static void unit(Dialog d, int option) {
        d.findViewById(R.id.tv_pop_title).performClick();
        d.findViewById(option).performClick();
    }

    /**
     * Title plus both wheel indexes, e.g. "公斤 20,0" for the default 50.0 kg.
     */
    private static String wheelText(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_pop_title)).getText() + " "
                + ((WheelView) d.findViewById(R.id.wv_1)).getCurrentItem() + "," + ((WheelView) d.findViewById(R.id.wv_2)).getCurrentItem();
    }

    @Test
    public void moodAndTwoSymptomsSavedShownAndReadBack() {
        RecordActivity a = open();
        // Mood ids are one-based: list position 1 is stored as mood 2 and shown as "平静".
        pick(tap(a, R.id.siv_mood), 1);
        // The confirm icon writes the choice to the record; closing instead discards it, as a
        // later test shows.
        a.popupDialog.findViewById(R.id.iv_pop_select).performClick();
        // Positions 0 and 2 become symptom ids 1 and 3, shown joined with "、".
        pick(tap(a, R.id.siv_symptoms), 0, 2);
        a.popupDialog.findViewById(R.id.iv_pop_select).performClick();
        assertFalse(a.popupDialog.isShowing());
        assertEquals("平静", shown(a, R.id.siv_mood));
        assertEquals("恶心、乏力", shown(a, R.id.siv_symptoms));
        assertEquals("", shown(a, R.id.siv_weight));

        List<RecordBean> records = saved();
        assertEquals(1, records.size());
        assertEquals(2, records.get(0).getMood());
        assertEquals(Arrays.asList(1, 3), records.get(0).getSymptoms());
        // moodIcons is indexed by mood id minus one.
        assertEquals(R.mipmap.mood_2, RecordActivity.moodIcons[records.get(0).getMood() - 1]);

        a.finish();
        RecordActivity again = open();
        assertEquals("平静", shown(again, R.id.siv_mood));
        assertEquals("恶心、乏力", shown(again, R.id.siv_symptoms));
        // On a multiple-choice list, tapping an item that is already chosen unchoses it, leaving
        // only id 3.
        pick(tap(again, R.id.siv_symptoms), 0);
        again.popupDialog.findViewById(R.id.iv_pop_select).performClick();
        assertEquals("乏力", shown(again, R.id.siv_symptoms));
        assertEquals(Arrays.asList(3), saved().get(0).getSymptoms());
        // The change updates the day's single record instead of adding one.
        assertEquals(1, saved().size());
    }

    @Test
    public void weightSwitchedToPoundsSavedAndReopenedInPounds() {
        RecordActivity a = open();
        Dialog d = tap(a, R.id.siv_weight);
        // Index 20 from a 30 kg base is 50.0 kg.
        assertEquals("公斤 20,0", wheelText(d));
        wheels(d, 40, 1);
        unit(d, R.id.tv_s2);
        // 70.1 kg * 2.2 = 154.22: 154 (index 88 from 66) and the digit 2
        assertEquals("磅 88,2", wheelText(d));
        d.findViewById(R.id.iv_pop_select).performClick();
        // Stored with one decimal and the unit word, and the row shows the same string.
        assertEquals("154.2 磅", saved().get(0).getWeight());
        assertEquals("154.2 磅", shown(a, R.id.siv_weight));
        assertFalse(SpHelper.getBoolean("isKG", true));

        a.finish();
        // The unit is remembered, so a reopened dialog starts in pounds at the saved value.
        assertEquals("磅 88,2", wheelText(tap(open(), R.id.siv_weight)));
    }

    @Test
    public void unitSwitchClampedAtWheelEnds() {
        RecordActivity a = open();
        Dialog d = tap(a, R.id.siv_weight);
        unit(d, R.id.tv_s2);
        // The pound wheel starts at 66, so indexes 0,0 are 66.0 lb.
        wheels(d, 0, 0);
        // 66.0 lb / 2.2 falls just under 30 kg: the kg wheel's bottom
        unit(d, R.id.tv_s1);
        // Out-of-range conversions snap to the kilogram wheel's first item rather than failing.
        assertEquals("公斤 0,0", wheelText(d));
        d.findViewById(R.id.iv_pop_close).performClick();

        d = tap(a, R.id.siv_temp);
        // The ℃ wheel starts at 35, so 2,0 is 37.0 ℃.
        assertEquals("℃ 2,0", wheelText(d));
        assertEquals(5, ((WheelView) d.findViewById(R.id.wv_1)).visibleItems);
        unit(d, R.id.tv_s2);
        // 37.0 ℃ is 98.60 ℉, which is index 3 on a wheel starting at 95, with decimal 60.
        assertEquals("℉ 3,60", wheelText(d));
        wheels(d, 14, 99);
        // 109.99 ℉ is 43.33 ℃: held at 42.99
        unit(d, R.id.tv_s1);
        // Index 7 from 35 is 42, and 42.99 is the wheel's top.
        assertEquals("℃ 7,99", wheelText(d));
        d.findViewById(R.id.iv_pop_select).performClick();
        assertEquals("42.99 ℃", saved().get(0).getTemperature());
        // Confirming in ℃ stores "isC" as true, the counterpart of "isKG" for weight.
        assertTrue(SpHelper.getBoolean("isC", false));
    }

    @Test
    public void singleAndMultipleChoiceAndCloseRestoresSaved() {
        RecordActivity a = open();
        // Mood is single choice: tapping position 3 after 0 leaves only id 4.
        pick(tap(a, R.id.siv_mood), 0, 3);
        assertEquals(Arrays.asList(4), a.moodAdapter.getSelectedIds());
        a.popupDialog.findViewById(R.id.iv_pop_select).performClick();

        pick(tap(a, R.id.siv_goodh), 4, 1, 3);
        // Ids come back in ascending order, not in tap order: positions 4, 1, 3 give 2, 4, 5.
        assertEquals(Arrays.asList(2, 4, 5), a.goodhAdapter.getSelectedIds());
        pick(a.popupDialog, 3);
        assertEquals(Arrays.asList(2, 5), a.goodhAdapter.getSelectedIds());
        a.popupDialog.findViewById(R.id.iv_pop_select).performClick();
        assertEquals("多喝水、早睡", shown(a, R.id.siv_goodh));

        pick(tap(a, R.id.siv_mood), 1);
        // Closing without confirming restores the choice that was saved, here mood 4.
        a.popupDialog.findViewById(R.id.iv_pop_close).performClick();
        assertEquals(Arrays.asList(4), a.moodAdapter.getSelectedIds());
        pick(tap(a, R.id.siv_goodh), 0, 1);
        a.popupDialog.findViewById(R.id.iv_pop_close).performClick();
        assertEquals(Arrays.asList(2, 5), a.goodhAdapter.getSelectedIds());
        assertEquals(Arrays.asList(2, 5), saved().get(0).getGoodh());
        assertEquals("焦虑", shown(a, R.id.siv_mood));
    }

    @Test
    public void recordEmptiedIsDeleted() {
        RecordActivity a = open();
        pick(tap(a, R.id.siv_vomit), 2);
        a.popupDialog.findViewById(R.id.iv_pop_select).performClick();
        assertEquals("中度", shown(a, R.id.siv_vomit));
        assertEquals(1, saved().size());

        // tapping the chosen one again clears the single choice
        pick(tap(a, R.id.siv_vomit), 2);
        a.popupDialog.findViewById(R.id.iv_pop_select).performClick();
        // Once no field is left set, the day's record is deleted rather than kept empty.
        assertEquals(0, saved().size());
        assertEquals("", shown(a, R.id.siv_vomit));
    }
}
