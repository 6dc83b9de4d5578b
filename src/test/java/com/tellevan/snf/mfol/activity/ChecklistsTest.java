/*
 * Drives the checklist screen through Robolectric: a bare FragmentActivity hosts MainFragment3, a
 * click on one of its views yields the intent that starts MomAndBabyActivity, and rows of that
 * screen's list are read after a forced layout. Ticks and added items are checked both on screen
 * and in the strings SpHelper keeps. restart() resets ChecklistData's static arrays but not
 * SpHelper, so reopening shows only what was stored.
 */
package com.tellevan.snf.mfol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.fragment.MainFragment3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.ui.ChecklistData;
import app.ui.SpHelper;
import app.ui.adapter.ItemListAdapter;

/** The hospital bag: Home's tab 3 opening the mother's or the baby's list (MomAndBabyActivity). */
@RunWith(RobolectricTestRunner.class)
public class ChecklistsTest {

    /** ButterKnife's click debouncer turns itself back on through the main looper: let it, for the next test. */
    @After
    public void idleAfterClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }
    private FragmentActivity home;

    /** A new process: the lists hold only the built-in items again, and tab 3 is made anew. */
    @Before
    public void restart() {
        // Nineteen and seven are the built-in counts: the stored tick string below has one entry
        // per built-in item, 19 for the mother's list.
        ChecklistData.momSelected = new int[19];
        ChecklistData.babySelected = new int[7];
        // Arrays.copyOf truncates, so image entries appended by items added in an earlier test are
        // dropped.
        ChecklistData.momImages = Arrays.copyOf(ChecklistData.momImages, 19);
        ChecklistData.babyImages = Arrays.copyOf(ChecklistData.babyImages, 7);
        ChecklistData.momNames = ChecklistData.babyNames = null;
        ChecklistData.momCustomCounts = ChecklistData.babyCustomCounts = null;
        // Forces open() to build a fresh host fragment on its next call.
        home = null;
    }

    /**
     * The host is built once per restart(), so a second open() in the same test clicks the same
     * tab view again and starts another MomAndBabyActivity from the new intent.
     */
    private MomAndBabyActivity open(int tv) {
        if (home == null) {
            home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment3()).commitNow();
        }
        home.findViewById(tv).performClick();
        return Robolectric.buildActivity(MomAndBabyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows not laid out, so the list is measured
     * and laid out at 320 by 2000 pixels first.
     */
    private static ItemListAdapter.ItemViewHolder row(MomAndBabyActivity a, int position) {
        // a list tall enough for every row
        a.rv_pre.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        a.rv_pre.layout(0, 0, 320, 2000);
        return (ItemListAdapter.ItemViewHolder) a.rv_pre.findViewHolderForAdapterPosition(position);
    }

    /**
     * Idling afterwards runs whatever the save posts to the main looper before the caller reads
     * the list.
     */
    private static void add(MomAndBabyActivity a, String name, String count) {
        a.tv_add.performClick();
        ((EditText) a.adapter.dialogView.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.adapter.dialogView.findViewById(R.id.et_count)).setText(count);
        a.adapter.dialogView.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tickMotherItemsCountedAndKept() {
        MomAndBabyActivity a = open(R.id.tv_mom);
        assertEquals("妈妈待产包", a.tv_name.getText().toString());
        assertEquals("已准备 0 项", a.tv_desc.getText().toString());
        assertEquals("产褥垫", row(a, 0).nameText.getText().toString());
        assertEquals("6", row(a, 0).checkCountText.getText().toString());
        row(a, 0).checkCountText.performClick();
        row(a, 1).checkCountText.performClick();
        row(a, 2).checkCountText.performClick();
        row(a, 2).checkCountText.performClick();
        assertEquals("已准备 2 项", a.tv_desc.getText().toString());
        // Rows 0 and 1 were ticked once; row 2 was tapped twice and is back to 0, which leaves two
        // prepared items.
        assertEquals("1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0", SpHelper.getString("pre_mom", ""));

        // The statics are cleared, but the count 2 comes back from the stored string.
        restart();
        assertEquals("已准备 2 项", open(R.id.tv_mom).tv_desc.getText().toString());
    }

    @Test
    public void ownBabyItemListedCountedAndKept() {
        MomAndBabyActivity a = open(R.id.tv_baby);
        assertEquals("宝宝待产包", a.tv_name.getText().toString());
        add(a, "隔尿垫", "2");
        // Nine rows: the 7 built-ins, the one added item, and one more row the adapter always
        // adds.
        assertEquals(9, a.adapter.getItemCount());
        assertEquals("隔尿垫", row(a, 7).nameText.getText().toString());
        assertEquals("2", row(a, 7).checkCountText.getText().toString());
        row(a, 7).checkCountText.performClick();
        assertEquals("已准备 1 项", a.tv_desc.getText().toString());
        // The next open() reuses the same host and must read the added item back from storage.
        a.finish();

        MomAndBabyActivity again = open(R.id.tv_baby);
        assertEquals("已准备 1 项", again.tv_desc.getText().toString());
        assertEquals("隔尿垫", row(again, 7).nameText.getText().toString());
    }

    @Test
    public void emptyNameRefusedAndOwnItemsFollowBuiltIns() {
        MomAndBabyActivity a = open(R.id.tv_mom);
        // An empty name with a count of 3 is refused with a toast, the dialog stays open and the
        // row count stays at 20 (19 built-ins plus the extra row).
        add(a, "", "3");
        assertEquals("名称和数量不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(a.adapter.dialog.isShow());
        assertEquals(20, a.adapter.getItemCount());

        row(a, 0).checkCountText.performClick();
        add(a, "月子鞋", "1");
        add(a, "暖宝宝", "5");
        assertEquals(22, a.adapter.getItemCount());
        assertEquals("巧克力", row(a, 18).nameText.getText().toString());
        assertEquals("月子鞋", row(a, 19).nameText.getText().toString());
        assertEquals("暖宝宝", row(a, 20).nameText.getText().toString());
        assertEquals("5", row(a, 20).checkCountText.getText().toString());
        // Twenty-one entries: 19 built-ins followed by the two added items, with only row 0
        // ticked.
        assertEquals("1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0", SpHelper.getString("pre_mom", ""));
        // Added names are joined with an underscore in the order they were saved.
        assertEquals("月子鞋_暖宝宝", SpHelper.getString("pre_diy_name_mom", ""));
    }
}
