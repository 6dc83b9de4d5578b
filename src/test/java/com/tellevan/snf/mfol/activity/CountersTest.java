package com.tellevan.snf.mfol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.Views;
import com.tellevan.snf.mfol.application.App;
import com.tellevan.snf.mfol.bean.GSRecordBean;
import com.tellevan.snf.mfol.bean.TDRecordBean;
import com.tellevan.snf.mfol.fragment.MainFragment2;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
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
    // Every screen built through open, so the teardown can end its timer thread.
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Ends the screens as Android would once they are left, which stops their timer threads. */
    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : opened) {
            destroy(controller);
        }
    }

    private static void destroy(ActivityController<?> controller) {
        // A test may already have destroyed the controller, and it is not destroyed twice.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static void click(View view) {
        view.performClick();
        idle(Duration.ZERO);
    }

    /** Lets the screen's timer thread post its next tick now and runs it. */
    private static void tick(Thread timer) throws InterruptedException {
        // The interrupt ends the thread's sleep early. The loop then waits up to 500 × 10 ms = 5 s
        // of real time for a post to the main looper, and goes on even if nothing arrives.
        timer.interrupt();
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // Runs the posted tick without moving the clock.
        idle(Duration.ZERO);
    }


    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The activity tab 2's button asks for, started the way Android would. */
    private <T extends Activity> T fromTab2(Class<T> type, int button) {
        // A fresh home on each call; only the intent it starts is kept.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment2()).commitNow();
        click(home.findViewById(button));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Opens the swipe menu of a row and taps its delete item; false if the row has no menu. */
    private static boolean swipeDelete(SwipeRecyclerView list, int position) {
        list.smoothOpenRightMenu(position);
        // One second of clock lets the menu open before its items are searched.
        idle(Duration.ofSeconds(1));
        View delete = Views.withText(list.findViewHolderForAdapterPosition(position).itemView, "删除");
        if (delete == null) {
            return false;
        }
        // The click goes to the ancestor tagged with the SwipeMenuBridge, not to the text. If no
        // ancestor carries one, the climb fails at the root.
        while (!(delete.getTag() instanceof SwipeMenuBridge)) {
            delete = (View) delete.getParent();
        }
        click(delete);
        return true;
    }

    // Joins the visible fields with '|', skipping absent or hidden views. This way a date header
    // and a session row give different shapes.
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
        // An older day's session, so the history shows two date headers.
        new TDRecordBean("2020-01-02", "08:00", "60:00", 5, 9).save();
        STDActivity std = fromTab2(STDActivity.class, R.id.tv_start);
        click(std.findViewById(R.id.v_td_start));
        // Back is hidden while a session runs.
        assertEquals(View.GONE, std.iv_back.getVisibility());
        // taps 1 s apart: each is a click, only the first a movement (the tip tells why)
        for (int i = 0; i < 3; i++) {
            click(std.findViewById(R.id.v_td_start));
            idle(Duration.ofSeconds(1));
        }
        assertEquals("3", text(std, R.id.bet_click));
        assertEquals("1", text(std, R.id.bet_times));
        assertEquals(View.VISIBLE, std.tv_tips.getVisibility());
        // Five minutes on, a tap counts as a new movement.
        idle(Duration.ofMinutes(5));
        click(std.findViewById(R.id.v_td_start));
        assertEquals("4", text(std, R.id.bet_click));
        assertEquals("2", text(std, R.id.bet_times));
        // Lets the countdown redraw at the current clock.
        tick(std.timerThread);
        assertEquals("54:56", text(std, R.id.bet_decount));

        // end it: the stop dialog saves the session and closes the screen
        click(std.findViewById(R.id.tv_cancle));
        click(Views.withText(std.popupView, "确定"));
        assertTrue(std.isFinishing());
        List<TDRecordBean> saved = DataSupport.order("id desc").find(TDRecordBean.class);
        assertEquals(2, saved.size());
        // 3 × 1 s + 5 min = 303 s, shown as 05:03.
        assertEquals("05:03", saved.get(0).getDuration());
        assertEquals(2, saved.get(0).getTimes());
        assertEquals(4, saved.get(0).getClickTimes());
        // Saving clears the stored end time, so no session is left to resume.
        assertEquals(0L, SpHelper.getLong("td_end", 0L));

        // the history, newest first, a date header over each day's sessions
        click(std.findViewById(R.id.tv_syjl));
        AllRecordActivity history = open(AllRecordActivity.class, shadowOf(std).getNextStartedActivity());
        idle(Duration.ZERO);
        SwipeRecyclerView list = history.rv_td_record;
        // Two headers and two sessions, with today first and then the older day.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(row(list, 1).endsWith("05:03|2|4"));
        // With one session of 5 that day, 5 × 12 = 60.
        assertEquals("2020年01月02日|预计12小时胎动：60", row(list, 2));
        assertEquals("08:00|60:00|5|9", row(list, 3));
        // a header has no menu; a session's deletes it
        assertFalse(swipeDelete(list, 0));
        // Deleting today's only session removes its header too, so 4 rows become 2.
        assertTrue(swipeDelete(list, 1));
        assertEquals(1, DataSupport.findAll(TDRecordBean.class).size());
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(swipeDelete(list, 1));
        // The last delete leaves the empty-list view.
        assertEquals(View.VISIBLE, history.lly_no_record.getVisibility());

        click(history.findViewById(R.id.iv_help));
        TDGSHelpActivity help = open(TDGSHelpActivity.class, shadowOf(history).getNextStartedActivity());
        // Help opened from the movement history shows only the movement section.
        assertEquals(View.VISIBLE, help.lly_tdsm.getVisibility());
        assertEquals(View.GONE, help.lly_gssm.getVisibility());

        // the stop dialog seen before does not use up the overlay permission popup
        STDActivity again = open(STDActivity.class, null);
        click(again.findViewById(R.id.v_td_start));
        click(again.findViewById(R.id.tv_back));
        assertNotNull(Views.withText(again.popupView, "去开启"));
    }

    /** Times one contraction: start, the seconds pass, stop (and its timer thread ends). */
    private static void timeContraction(SGSActivity sgs, int seconds) throws InterruptedException {
        click(sgs.findViewById(R.id.v_td_start));
        Thread timer = sgs.timerThread;
        idle(Duration.ofSeconds(seconds));
        tick(timer);
        click(sgs.findViewById(R.id.v_td_start));
        // Waits for the thread to end, so the next start makes a new one and timerThread is read
        // again.
        timer.join();
    }

    @Test
    public void contractionsTimedListedNewestFirstWithTheirIntervals() throws Exception {
        SGSActivity sgs = fromTab2(SGSActivity.class, R.id.tv_gs_start);
        timeContraction(sgs, 30);
        // the second starts five minutes after the first
        idle(Duration.ofSeconds(270));
        timeContraction(sgs, 45);
        SwipeRecyclerView list = sgs.rv_gs_record;
        idle(Duration.ZERO);
        assertEquals(View.GONE, sgs.lly_no_record.getVisibility());
        assertTrue(row(list, 0).endsWith("|00:45|5分钟"));
        // The first contraction has no earlier one, so its interval is "--".
        assertTrue(row(list, 1).endsWith("|00:30|--"));
        // Deletes the newest and leaves the 30 s record.
        assertTrue(swipeDelete(list, 0));
        List<GSRecordBean> saved = DataSupport.findAll(GSRecordBean.class);
        assertEquals(1, saved.size());
        assertEquals("00:30", saved.get(0).getDuration());
        assertEquals(1, list.getAdapter().getItemCount());

        click(sgs.findViewById(R.id.iv_help));
        TDGSHelpActivity help = open(TDGSHelpActivity.class, shadowOf(sgs).getNextStartedActivity());
        assertEquals(View.GONE, help.lly_tdsm.getVisibility());
        assertEquals(View.VISIBLE, help.lly_gssm.getVisibility());

        // the screen made again while timing goes on with the same start; back asks, and
        // leaving then keeps nothing of this one
        click(sgs.findViewById(R.id.v_td_start));
        // The start time lives in SpHelper, where the new screen reads it.
        long started = SpHelper.getLong("gs_start", 0L);
        idle(Duration.ofSeconds(5));
        // The old screen is not ended. Both are in opened, and the teardown stops both threads.
        sgs = open(SGSActivity.class, null);
        assertEquals(View.VISIBLE, sgs.lly_js.getVisibility());
        assertEquals(started, SpHelper.getLong("gs_start", 0L));
        click(sgs.findViewById(R.id.iv_back));
        assertTrue(sgs.anyLayer.isShow());
        assertEquals(sgs.getString(R.string.sgs_cwcn), ((TextView) sgs.popupView.findViewById(R.id.tv_tips)).getText().toString());
        click(Views.withText(sgs.popupView, "确定"));
        assertTrue(sgs.isFinishing());
        // Still one record, because the contraction being timed was dropped.
        assertEquals(1, DataSupport.findAll(GSRecordBean.class).size());
    }

    @Test
    public void sessionLeftOverIsSavedOnNextOpenComesBackFromTheFloatWindowAndEndsAfterAnHour() throws Exception {
        // Built outside open, so it is destroyed by hand below.
        ActivityController<STDActivity> first = Robolectric.buildActivity(STDActivity.class).setup();
        click(first.get().findViewById(R.id.v_td_start));
        // leaving without the overlay permission asks for it the first time, then only tells
        click(first.get().findViewById(R.id.tv_back));
        click(Views.withText(first.get().popupView, "去开启"));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(first.get()).getNextStartedActivity().getAction());
        click(first.get().findViewById(R.id.tv_back));
        // The second time there is only a toast, and the screen stays.
        assertEquals("需要开启悬浮窗口", ShadowToast.getTextOfLatestToast());
        assertFalse(first.get().isFinishing());
        // left with it allowed: Home is told to show the float window
        ShadowSettings.setCanDrawOverlays(true);
        // A minute passes before the tap that ends the saved session.
        idle(Duration.ofMinutes(1));
        click(first.get().findViewById(R.id.v_td_start));
        click(first.get().findViewById(R.id.tv_back));
        assertTrue(first.get().isFinishing());
        assertTrue(SpHelper.getBoolean("float", false));
        destroy(first);

        // opened from the tab instead, ten minutes on: the session is saved up to its last tap
        idle(Duration.ofMinutes(10));
        // Opening again saves the leftover session before any tap. It runs from the start to the
        // tap a minute in: 01:00 with one movement. The ten idle minutes are not counted.
        STDActivity std = open(STDActivity.class, null);
        List<TDRecordBean> saved = DataSupport.findAll(TDRecordBean.class);
        assertEquals(1, saved.size());
        assertEquals("01:00", saved.get(0).getDuration());
        assertEquals(1, saved.get(0).getTimes());
        assertEquals(0L, SpHelper.getLong("td_end", 0L));

        // a new session left with one tap; the float window shows the time left and the count
        click(std.findViewById(R.id.v_td_start));
        click(std.findViewById(R.id.v_td_start));
        click(std.findViewById(R.id.tv_back));
        // opened.get(0) is std. The teardown's isDestroyed check skips it later.
        destroy(opened.get(0));
        idle(Duration.ofMinutes(1));
        // The float window is set up on a new activity a minute after leaving.
        App.setupFloatWindow(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windows = Shadow.extract(windowManager);
        // The last view added to the window manager is the float window.
        View floating = windows.getViews().get(windows.getViews().size() - 1);
        assertEquals("58:59", ((TextView) floating.findViewById(R.id.tv_float_time)).getText().toString());
        assertEquals("已数胎动 1 次", ((TextView) floating.findViewById(R.id.tv_float_text)).getText().toString());

        // its tap opens the screen again, which goes on with the session
        click(floating);
        assertFalse(windows.getViews().contains(floating));
        // The tap marks a restore in progress, and the restored screen clears it.
        assertTrue(App.isRestoringTimer());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        STDActivity back = open(STDActivity.class, intent);
        assertFalse(App.isRestoringTimer());
        assertEquals("1", text(back, R.id.bet_times));
        assertEquals(View.VISIBLE, back.tv_cancle.getVisibility());
        click(back.findViewById(R.id.v_td_start));
        assertEquals("2", text(back, R.id.bet_click));

        // the hour runs out: the session is saved as a full hour
        idle(Duration.ofHours(1));
        // An hour past the end, one tick saves the session capped at 60:00.
        tick(back.timerThread);
        saved = DataSupport.order("id desc").find(TDRecordBean.class);
        assertEquals(2, saved.size());
        assertEquals("60:00", saved.get(0).getDuration());
        // The tap before leaving and the one after coming back.
        assertEquals(2, saved.get(0).getClickTimes());
        assertEquals(0L, SpHelper.getLong("td_end", 0L));
        // the screen, still open, starts the next one
        assertEquals(View.VISIBLE, back.iv_back.getVisibility());
        assertEquals("0", text(back, R.id.bet_click));
        click(back.findViewById(R.id.v_td_start));
        // A new start stores an end time again.
        assertTrue(SpHelper.getLong("td_end", 0L) != 0L);
    }
}
