/*
 * Checks AboutActivity and the screens it reaches. The version label is revealed by repeated taps
 * on cl_about. The update check and the privacy red point are driven by the "params" JSON saved
 * through PreferenceUtil. WebViewActivity loads the policy page and uses its WebChromeClient for
 * location prompts and file picking. The help screens open and go back. Taps on ButterKnife-bound
 * views go through tap, so the main looper runs before the next tap.
 */
package com.tellevan.snf.mfol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.tellevan.snf.mfol.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import f.a.a.a.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /** ButterKnife's click debouncer turns itself back on through the main looper: let it, for the next test. */
    @After
    public void idleAfterClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AboutActivity about() {
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap on a ButterKnife-bound view, then the main looper runs (which lets its one-tap guard go). */
    private static void tap(AboutActivity about, int id) {
        about.findViewById(id).performClick();
        idle(0);
    }

    @Test
    public void versionShowsOnTheSixthQuickTap() {
        AboutActivity about = about();
        // Setup settles for a second, and then the taps follow one another with no time between
        // them.
        idle(1000);
        for (int i = 0; i < 5; i++) {
            about.cl_about.performClick();
        }
        // Five taps leave the version hidden; the sixth shows it.
        assertEquals(View.INVISIBLE, about.tv_about_version.getVisibility());
        about.cl_about.performClick();
        assertEquals(View.VISIBLE, about.tv_about_version.getVisibility());
        // Only the "Version 1.0 / " prefix is checked; the rest of the text is not.
        assertTrue(about.tv_about_version.getText().toString().startsWith("Version 1.0 / "));
    }

    @Test
    public void updateGivesTheToastWhenLatestAndTheDialogWhenNewer() {
        // With no params saved, the update check reports the latest version in a toast and opens
        // no dialog.
        tap(about(), R.id.rl_about_update);
        // utilcodex shows its text in its own toast view
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("当前已是最新版本", toast.getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // An update_version of 1.1, above 1.0, makes the check show a dialog whose message carries
        // marketUrl.
        PreferenceUtil.saveString("params", "{\"update_version\":\"1.1\",\"marketUrl\":\"https://market.example/mfol\"}");
        tap(about(), R.id.rl_about_update);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("https://market.example/mfol"));
    }

    @Test
    public void privacyLinkClearsTheRedPointAndOpensThePolicyPage() {
        // PrivacyPolicy "2" makes the red point show.
        PreferenceUtil.saveString("params", "{\"PrivacyPolicy\":\"2\"}");
        AboutActivity about = about();
        assertEquals(View.VISIBLE, about.red_point.getVisibility());
        tap(about, R.id.tv_yszc);
        assertEquals(View.INVISIBLE, about.red_point.getVisibility());
        // A fresh AboutActivity also hides the point, so clearing it is stored, not just shown.
        assertEquals(View.INVISIBLE, about().red_point.getVisibility());

        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(about.getString(R.string.url_privacy), shadowOf(web.webBase).getLastLoadedUrl());
        // Back finishes only the web page; AboutActivity stays open.
        web.onBackPressed();
        assertTrue(web.isFinishing());
        assertFalse(about.isFinishing());
    }

    @Test
    public void linkedPageGetsTheLocationOnlyWhenAllowedAndTheFilePicked() {
        // The rl_setting_more extra carries the URL the page loads.
        Intent page = new Intent().putExtra("rl_setting_more", "https://page.example/");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebChromeClient chrome = shadowOf(web.webBase).getWebChromeClient();
        List<String> answers = new ArrayList<>();
        chrome.onGeolocationPermissionsShowPrompt("https://page.example", (origin, allow, retain) -> answers.add(allow + " " + retain));
        // The prompt is answered only from the dialog's buttons: negative gives "false false",
        // positive gives "true false", and the retain flag is false both times.
        assertTrue(answers.isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        chrome.onGeolocationPermissionsShowPrompt("https://page.example", (origin, allow, retain) -> answers.add(allow + " " + retain));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Arrays.asList("false false", "true false"), answers);

        List<Uri[]> files = new ArrayList<>();
        // Only the abstract methods are given; createIntent returns a GET_CONTENT intent.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[0]; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        };
        // Returning true means the page owns the callback, which gets the picked Uri as a
        // one-element array once the result arrives.
        assertTrue(chrome.onShowFileChooser(web.webBase, files::add, params));
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/1")));
        assertEquals(Uri.parse("content://files/1"), files.get(0)[0]);
    }

    @Test
    public void helpScreensOpenAndGoBack() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.iv_help_back).performClick();
        idle(0);
        assertTrue(help.isFinishing());
        // ex_type 1 shows the lly_gssm section and hides lly_tdsm.
        Intent contractions = new Intent().putExtra("ex_type", 1);
        HelpDetailActivity detail = Robolectric.buildActivity(HelpDetailActivity.class, contractions).setup().get();
        assertEquals(View.GONE, detail.lly_tdsm.getVisibility());
        assertEquals(View.VISIBLE, detail.lly_gssm.getVisibility());
        // ExpectedActivity is only built, to check that it sets up without throwing.
        Robolectric.buildActivity(ExpectedActivity.class).setup();
    }
}
