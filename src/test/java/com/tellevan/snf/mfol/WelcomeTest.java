/*
 * Launches WelcomeActivity under Robolectric and answers its consent dialogs by tapping tvKnow or
 * tvRefuse. After each tap the main looper runs long enough for the splash to pass. The tests
 * check which activity is started next, whether the screen finishes, and that agreement is
 * remembered while refusal stores nothing.
 */
package com.tellevan.snf.mfol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import app.ui.SpHelper;

import com.tellevan.snf.mfol.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start from the launcher: consent, then setup or Home. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    private static WelcomeActivity launch() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Idles after setup so the consent dialog, or the next start, is already there when the
        // test looks.
        idle();
        return activity;
    }

    /** Long enough for a splash (the ad stand-ins' time included) to run out. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private static String next(WelcomeActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when the activity started nothing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void agreeingGoesToSetupWithoutADateAndToHomeWithOne() {
        WelcomeActivity first = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        tap(consent, R.id.tvKnow);
        // Agreeing with no saved date goes to MainActivity and finishes the welcome screen.
        assertEquals(MainActivity.class.getName(), next(first));
        assertTrue(first.isFinishing());

        // agreement is remembered: the next start asks nothing and goes to Home once a date is saved
        SpHelper.putString("pregnancy", "2026-10-01");
        WelcomeActivity second = launch();
        // The latest dialog is still the first launch's consent, so the second launch showed none.
        assertEquals(consent, ShadowDialog.getLatestDialog());
        assertEquals(HomeActivity.class.getName(), next(second));
    }

    @Test
    public void refusingOpensTheSecondDialogWhereRefusingAgainLeaves() {
        WelcomeActivity activity = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        tap(consent, R.id.tvRefuse);
        // Refusing once shows a different, second dialog.
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(consent, second);
        assertTrue(second.isShowing());
        tap(second, R.id.tvRefuse);
        assertTrue(activity.isFinishing());
        assertNull(next(activity));
        // Refusing twice leaves without starting anything and leaves isAgreePrivacy false.
        assertFalse(SpHelper.getBoolean("isAgreePrivacy", false));
    }

    @Test
    public void agreeingInTheSecondDialogGoesOn() {
        WelcomeActivity activity = launch();
        tap(ShadowDialog.getLatestDialog(), R.id.tvRefuse);
        // Agreeing in the second dialog goes on just as agreeing in the first does.
        tap(ShadowDialog.getLatestDialog(), R.id.tvKnow);
        assertEquals(MainActivity.class.getName(), next(activity));
    }
}
