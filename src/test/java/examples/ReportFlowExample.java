/*
 * Hosts an AdReportFlowView as the content of a plain activity. It passes a c_2 dispatcher, a
 * listener whose a and d print when the flow is shown and dismissed, and a callback that pauses
 * the flow and finishes the activity. The test moves between screens by clicking children by
 * position, re-reading the flow's first child after each step, and prints every TextView text on
 * the way. At the end it prints what the dispatcher sent. The indexes follow the flow's child
 * layout, so a change in it changes what gets clicked.
 */
package examples;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.internal.view.adreporting.AdReportFlowView;
import com.facebook.ads.internal.view.adreporting.AdReportView;
import com.facebook.ads.o.q.c_2;
import com.facebook.ads.o.y.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the ad SDK's part for the ad-report flow: shows it over an ad activity, walks hide -> a
 * category -> done, closes the sheet and pauses, and prints each screen and what was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportFlowExample {

    @Test
    public void hideAnAd() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        c_2 dispatcher = new c_2();
        // A one-element array lets the callback reach the view built in the same statement; a
        // plain local is not yet assigned there and could not be captured.
        final AdReportFlowView[] flow = new AdReportFlowView[1];
        flow[0] = new AdReportFlowView(activity, dispatcher, new a() {
            @Override
            public void a(boolean shown) {
                System.out.println("host: report flow shown, ad paused");
            }

            @Override
            public void d(boolean dismissed) {
                System.out.println("host: report flow dismissed, ad resumed");
            }
        }, action -> {
            System.out.println("host: got " + action + ", pausing and finishing the ad");
            flow[0].onPause();
            activity.finish();
        }, "placement_1");
        activity.setContentView(flow[0]);
        // initialize runs after the view is attached as content, then the first screen is printed.
        flow[0].initialize();
        print("options", flow[0]);

        ((ViewGroup) flow[0].getChildAt(0)).getChildAt(0).performClick();
        // The click replaced the flow's content, so its first child is read again to get the new
        // screen.
        ViewGroup form = (ViewGroup) flow[0].getChildAt(0);
        print("hide form", form);
        form.getChildAt(2).performClick();
        ((ViewGroup) form.getChildAt(form.getChildCount() - 1)).getChildAt(1).performClick();
        // The cast fails with ClassCastException if the flow's content has not become an
        // AdReportView.
        AdReportView sheet = (AdReportView) flow[0].getChildAt(0);
        print("completion sheet", sheet);

        ((ViewGroup) sheet.getChildAt(0)).getChildAt(0).performClick();
        // Whatever the flow handed to the dispatcher during the walk.
        System.out.println("dispatcher got: " + dispatcher.sent);
    }

    private static void print(String screen, View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        System.out.println(screen + ": " + texts);
    }

    /**
     * Depth-first, parent before children. Any TextView, including subclasses such as Button, adds
     * its text in brackets, and the loop condition stops at views that are not groups.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append("[").append(((TextView) view).getText()).append("] ");
        }
        for (int n = 0; view instanceof ViewGroup && n < ((ViewGroup) view).getChildCount(); n++) {
            collect(((ViewGroup) view).getChildAt(n), texts);
        }
    }
}
