/*
 * Robolectric tests of the splash chain and the full-screen video ad. Each test saves server
 * parameters and reruns the Application's onCreate, then drives SplashAdLoader or AdManager. Timed
 * steps run by advancing the main looper with idle, and views are found by their text. TTAdNative
 * and SplashAD expose static noFill switches that make their network fail. setUp clears both
 * switches and any leftover click-eye window, so every test starts with both networks filling.
 */
package ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.qq.e.ads.splash.SplashAD;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.Views;
import com.tellevan.snf.mfol.WelcomeActivity;
import com.tellevan.snf.mfol.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.callback.AdCallback;
import app.ads.clickeye.ClickEyeManager;
import app.config.AppConfig;
import app.ui.SpHelper;
import app.ui.SplashAdLoader;
import f.a.a.a.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity activity;
    private FrameLayout container;
    private int done;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        TTAdNative.noFill = false;
        // a new process: no click-eye window left open by an earlier test
        ClickEyeManager.getInstance().closeWindow();
        SplashAD.noFill = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /** Saves the parameters the server would send and starts the app again, which starts the SDKs. */
    private static void params(String adServer, String splashAd) {
        // adServer sets the network order (see chainOrder). splashAd sets how many splashes run:
        // two shows one per network, one shows a single splash, and none ends at once. adJson is a
        // JSON string nested inside the JSON, with single quotes.
        PreferenceUtil.saveString("params", "{\"adServer\":\"" + adServer + "\",\"splashAd\":\"" + splashAd + "\",\"adJson\":"
                + "\"{'tt_id':'5001','gdt_id':'1101','tt_splash_id':'887','gdt_splash_id':'404','tt_full_video_id':'946'}\"}");
        RuntimeEnvironment.getApplication().onCreate();
    }

    private void start(String adServer, String splashAd) {
        params(adServer, splashAd);
        // done counts calls of the end callback: it stays 0 while a splash is up and becomes 1
        // once the chain has ended.
        SplashAdLoader.showSplash(activity, container, false, () -> done++);
        // idle(0) runs only the tasks already due, so the first splash is showing but no timer has
        // run out yet.
        idle(0);
    }

    /** The launcher with consent given and a date saved: the splash, then Home as the app starts it. */
    private View homeAfterSplash(boolean skip) {
        // WelcomeActivity is the launcher; it needs the consent, date and VIP values that the
        // calling test saved.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(0);
        if (skip) {
            Views.withText(welcome.getWindow().getDecorView(), "跳过").performClick();
        }
        // Five seconds lets an unskipped splash run out, after which the welcome screen must have
        // started HomeActivity.
        idle(5);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Home is built from the intent that Welcome started, so it receives exactly what the app
        // would pass it.
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get().getWindow().getDecorView();
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }


    @Test
    public void splashShowsBothNetworksInOrderAndRetriesOnceOnSkip() {
        // With two splashes, skipping the first (text 广告 887) brings up the second (广告 404)
        // instead of ending, so done is still 0.
        start("chuanshanjia_youlianghui", "two");
        assertTrue(Views.withText(container, "广告 887") != null);
        Views.withText(container, "跳过").performClick();
        idle(0);
        assertTrue(Views.withText(container, "广告 404") != null);
        assertEquals(0, done);
        // Only skipping the last splash ends the chain.
        Views.withText(container, "跳过").performClick();
        assertEquals(1, done);
    }

    @Test
    public void failingFirstNetworkGoesToSecondWhoseTimeOverEndsInClickEyeWindow() {
        // With SplashAD unable to fill, the network listed first fails and the chain moves on to
        // the next one, whose splash shows 887.
        SplashAD.noFill = true;
        start("youlianghui_chuanshanjia", "one");
        assertTrue(Views.withText(container, "广告 887") != null);
        // The splash has not run out after four seconds; it has after five.
        idle(4);
        assertEquals(0, done);
        idle(1);
        assertEquals(1, done);
        // The container is empty, yet the ad text is still in the activity's window, which is the
        // click-eye window that a run-out splash leaves.
        assertEquals(0, container.getChildCount());
        assertTrue(Views.withText(activity.getWindow().getDecorView(), "广告 887") != null);
    }

    @Test
    public void splashRunOutLeavesItsSmallWindowOverHomeUntilClosedAndASkipLeavesNone() {
        // Consent, a saved date and VIP status let the welcome screen go on to Home after the
        // splash.
        SpHelper.putBoolean("isAgreePrivacy", true);
        SpHelper.putString("pregnancy", "2026-10-01");
        SpHelper.putBoolean("isPro", true);
        params("chuanshanjia_youlianghui", "one");
        idle(0);
        // A skipped splash leaves no small window over Home.
        assertNull(Views.withText(homeAfterSplash(true), "广告 887"));

        View home = homeAfterSplash(false);
        assertNotNull(Views.withText(home, "广告 887"));
        // The close text of the click-eye window removes it from Home.
        Views.withText(home, activity.getString(R.string.click_eye_close)).performClick();
        assertNull(Views.withText(home, "广告 887"));
        // a VIP's Home plays no full-screen video
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void chainOrder() {
        // In every case asserted here both networks are in the chain. youlianghui comes first only
        // when the value starts with it; an empty value or unknown names keep chuanshanjia first.
        assertArrayEquals(new String[]{"chuanshanjia", "youlianghui"}, AdManager.getType(""));
        assertArrayEquals(new String[]{"chuanshanjia", "youlianghui"}, AdManager.getType("chuanshanjia"));
        assertArrayEquals(new String[]{"youlianghui", "chuanshanjia"}, AdManager.getType("youlianghui"));
        assertArrayEquals(new String[]{"youlianghui", "chuanshanjia"}, AdManager.getType("youlianghui_chuanshanjia"));
        assertArrayEquals(new String[]{"chuanshanjia", "youlianghui"}, AdManager.getType("a_b_c"));
    }

    @Test
    public void fullScreenVideoEndsOnCloseOrError() {
        // none ends the splash step at once but still starts the SDKs, so AdManager can load the
        // video below.
        start("chuanshanjia_youlianghui", "none");
        assertEquals(1, done);
        AdCallback callback = new AdCallback() {
            @Override
            public void onFinish() {
                events.add("finish");
            }

            @Override
            public void onClick() {
                events.add("click");
            }

            @Override
            public void onError(boolean wraparound, String adFlag, int code) {
                events.add("error " + adFlag + " " + code);
            }
        };
        AdManager.loadAd(activity, AppConfig.getAdServer(), AppConfig.getParam("adJson", ""), callback);
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle(0);
        // Showing the video dialog reports nothing to the callback yet.
        assertTrue(events.isEmpty());
        // Clicking the ad and then 关闭 reports click and then finish.
        Views.withText(dialog.getWindow().getDecorView(), "广告 946").performClick();
        Views.withText(dialog.getWindow().getDecorView(), "关闭").performClick();
        idle(0);
        // With TTAdNative unable to fill, the second load reports only an error with flag tt and
        // code 20001, and no finish.
        TTAdNative.noFill = true;
        AdManager.loadAd(activity, AppConfig.getAdServer(), AppConfig.getParam("adJson", ""), callback);
        idle(0);
        assertEquals(List.of("click", "finish", "error tt 20001"), events);
    }
}
