/*
 * Drives AdReportFlowView inside a Robolectric activity by clicking its child views. Child 0 of
 * the flow is the screen on show: the options list, then the form cast to f_2, then the
 * AdReportView sheet. The anonymous a records "shown" and "dismissed" in host, and the string
 * callback adds what it receives to the same list. Each test checks the texts on screen, the host
 * events in order, and the one report string in the dispatcher's sent list, whichever way the flow
 * closes.
 */
package com.facebook.ads.internal.view.adreporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.o.q.c_2;
import com.facebook.ads.o.y.a;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The report flow as its ad SDK host runs it: options, a form, a category, the completion sheet. */
@RunWith(RobolectricTestRunner.class)
public class AdReportFlowViewTest {
    /**
     * BACK and SUBMIT are indexes inside the form's last child, the row of buttons.
     */
    private static final int BACK = 0;
    private static final int SUBMIT = 1;
    private final List<String> host = new ArrayList<>();
    private final c_2 dispatcher = new c_2();
    private AdReportFlowView flow;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // host::add is the string callback, so the finish action seen in the test lands in the
        // same list as the shown and dismissed events.
        flow = new AdReportFlowView(activity, dispatcher, new a() {
            @Override
            public void a(boolean shown) {
                host.add("shown");
            }

            @Override
            public void d(boolean dismissed) {
                host.add("dismissed");
            }
        }, host::add, "placement_1");
        activity.setContentView(flow);
        flow.initialize();
    }

    @Test
    public void hideGoesBackThenToTheSheetAndSendsTheReportOnce() {
        option(0).performClick();
        choose(1, BACK);
        // Back from the form returns to the options list, so the whole list reads again, each text
        // followed by "|".
        assertEquals("隐藏广告|不再显示这条广告|举报广告|这条广告不当或有误导性|关于广告选择|", texts(flow));
        option(0).performClick();
        choose(1, SUBMIT);
        String sheet = texts(flow);
        assertTrue(sheet, sheet.contains("已隐藏这条广告") && sheet.contains("重复出现太多次"));
        ((ViewGroup) ((AdReportView) flow.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        // The sheet's first control passes the finish action to the host, and no "dismissed" event
        // is recorded on this path.
        assertEquals("[shown, com.facebook.ads.adreporting.FINISH_AD_REPORTING_FLOW]", host.toString());
        // Two pauses and a backdrop click after the sheet's close still leave a single sent
        // report.
        flow.onPause();
        flow.onPause();
        flow.performClick();
        assertEquals(1, dispatcher.sent.size());
        // The report lists every screen visited in order, so going back and choosing hide again
        // shows options,form twice.
        assertEquals("report placement_1 options,form:HIDE@1,options,form:HIDE@1,category:hide_2,done:HIDE",
                dispatcher.sent.get(0));
    }

    @Test
    public void reportReachesTheSheetAndTheBackdropClosesAndSendsIt() {
        option(1).performClick();
        choose(0, SUBMIT);
        String sheet = texts(flow);
        assertTrue(sheet, sheet.contains("已举报这条广告") && sheet.contains("诈骗或误导"));
        // A click on the flow itself closes it from the sheet: "dismissed" reaches the host, and
        // the report is still sent only once after the pause.
        flow.performClick();
        flow.onPause();
        assertEquals("[shown, dismissed]", host.toString());
        assertEquals(1, dispatcher.sent.size());
        assertTrue(dispatcher.sent.get(0), dispatcher.sent.get(0).endsWith("category:report_1,done:REPORT"));
    }

    /**
     * Rows of the options list are the direct children of the flow's first child.
     */
    private View option(int row) {
        return ((ViewGroup) flow.getChildAt(0)).getChildAt(row);
    }

    /** Picks a choice of the form shown, then taps back or submit. */
    private void choose(int choice, int button) {
        // The form's choices start at child 1, and its last child holds the buttons, so choice 0
        // is child 1.
        f_2 form = (f_2) flow.getChildAt(0);
        form.getChildAt(1 + choice).performClick();
        ((ViewGroup) form.getChildAt(form.getChildCount() - 1)).getChildAt(button).performClick();
    }

    /**
     * Collects texts depth first, each TextView's text followed by "|"; a view that is neither a
     * TextView nor a ViewGroup adds nothing.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        for (int n = 0; view instanceof ViewGroup && n < ((ViewGroup) view).getChildCount(); n++) {
            texts.append(texts(((ViewGroup) view).getChildAt(n)));
        }
        return texts.toString();
    }
}
