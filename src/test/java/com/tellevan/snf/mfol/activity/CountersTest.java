package com.tellevan.snf.mfol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.application.App;
import com.tellevan.snf.mfol.bean.GSRecordBean;
import com.tellevan.snf.mfol.bean.TDRecordBean;
import com.tellevan.snf.mfol.fragment.MainFragment2;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import app.ui.SpHelper;

/**
 * The counters of Home's tab 2 through their screens. The activities and the float window read
 * System.currentTimeMillis, which Robolectric serves from its clock once their packages are
 * instrumented, so idleFor moves their time; a timer thread's one-second sleep is cut short with
 * an interrupt instead of being waited out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.tellevan.snf.mfol.activity", "app.floatwindow"})
public class CountersTest {

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static void click(View view) {
        view.performClick();
        idle(Duration.ZERO);
    }

    /** Lets the screen's timer thread post its next tick now and runs it. */
    private static void tick(Thread timer) throws InterruptedException {
        timer.interrupt();
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        idle(Duration.ZERO);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The activity tab 2's button asks for, started the way Android would. */
    private static <T extends Activity> T fromTab2(Class<T> type, int button) {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment2()).commitNow();
        click(home.findViewById(button));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the swipe menu of a row and taps its delete item; false if the row has no menu. */
    private static boolean swipeDelete(SwipeRecyclerView list, int position) {
        list.smoothOpenRightMenu(position);
        idle(Duration.ofSeconds(1));
        View delete = find(list.findViewHolderForAdapterPosition(position).itemView, "删除");
        if (delete == null) {
            return false;
        }
        while (!(delete.getTag() instanceof SwipeMenuBridge)) {
            delete = (View) delete.getParent();
        }
        click(delete);
        return true;
    }

    private static String row(RecyclerView list, int position) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.tv_date, R.id.tv_yctd, R.id.bet_td_1, R.id.bet_td_2, R.id.bet_td_3, R.id.bet_td_4,
                R.id.tv_gs_time, R.id.bet_gs_duration, R.id.bet_gs_interval}) {
            TextView view = item.findViewById(id);
            if (view != null && view.isShown()) {
                s.append(s.length() == 0 ? "" : "|").append(view.getText());
            }
        }
        return s.toString();
    }

    @Test
    public void fetalMovementSessionCountsSavesListsAndDeletes() throws Exception {
        new TDRecordBean("2020-01-02", "08:00", "60:00", 5, 9).save();
        STDActivity std = fromTab2(STDActivity.class, R.id.tv_start);
        click(std.findViewById(R.id.v_td_start));
        assertEquals(View.GONE, std.iv_back.getVisibility());
        // taps 1 s apart: each is a click, only the first a movement (the tip tells why)
        for (int i = 0; i < 3; i++) {
            click(std.findViewById(R.id.v_td_start));
            idle(Duration.ofSeconds(1));
        }
        assertEquals("3", text(std, R.id.bet_click));
        assertEquals("1", text(std, R.id.bet_times));
        assertEquals(View.VISIBLE, std.tv_tips.getVisibility());
        idle(Duration.ofMinutes(5));
        click(std.findViewById(R.id.v_td_start));
        assertEquals("4", text(std, R.id.bet_click));
        assertEquals("2", text(std, R.id.bet_times));
        tick(std.timerThread);
        assertEquals("54:56", text(std, R.id.bet_decount));

        // end it: the stop dialog saves the session and closes the screen
        click(std.findViewById(R.id.tv_cancle));
        click(find(std.popupView, "确定"));
        assertTrue(std.isFinishing());
        List<TDRecordBean> saved = DataSupport.order("id desc").find(TDRecordBean.class);
        assertEquals(2, saved.size());
        assertEquals("05:03", saved.get(0).getDuration());
        assertEquals(2, saved.get(0).getTimes());
        assertEquals(4, saved.get(0).getClickTimes());
        assertEquals(0L, SpHelper.getLong("td_end", 0L));

        // the history, newest first, a date header over each day's sessions
        click(std.findViewById(R.id.tv_syjl));
        AllRecordActivity history = Robolectric.buildActivity(AllRecordActivity.class,
                shadowOf(std).getNextStartedActivity()).setup().get();
        idle(Duration.ZERO);
        SwipeRecyclerView list = history.rv_td_record;
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(row(list, 1).endsWith("05:03|2|4"));
        assertEquals("2020年01月02日|预计12小时胎动：60", row(list, 2));
        assertEquals("08:00|60:00|5|9", row(list, 3));
        // a header has no menu; a session's deletes it
        assertFalse(swipeDelete(list, 0));
        assertTrue(swipeDelete(list, 1));
        assertEquals(1, DataSupport.findAll(TDRecordBean.class).size());
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(swipeDelete(list, 1));
        assertEquals(View.VISIBLE, history.lly_no_record.getVisibility());

        click(history.findViewById(R.id.iv_help));
        TDGSHelpActivity help = Robolectric.buildActivity(TDGSHelpActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, help.lly_tdsm.getVisibility());
        assertEquals(View.GONE, help.lly_gssm.getVisibility());
    }
}
