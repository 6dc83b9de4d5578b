/*
 * Starts the local AppServer once for the class and points the two base-URL system properties at
 * it before any activity is built. The single test then follows the app's activity starts from the
 * launcher until none come. It reports where it stopped as text on stdout and as a PNG. Only the
 * activity last built is inspected; earlier ones are left as they are.
 */
package com.tellevan.snf.mfol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;
import server.PayServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start command (README): plays Android's part and no more. The app's server stand-in
 * (stubs/server) runs on this machine and the app's base URLs point at it; Robolectric creates App
 * from the manifest; this launches the launcher activity, lets the main looper run, starts each activity
 * the app asks for, then prints the texts of the screen reached and saves its picture under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server settings are read as UTF-8 from a path relative to the working directory.
        String settings = new String(Files.readAllBytes(Paths.get("stubs/server/settings.json")), StandardCharsets.UTF_8);
        AppServer server = new AppServer(settings).start(0);
        PayServer.serve(server);
        // The URL is read only after start, so the properties get the address actually served.
        String url = server.url();
        System.setProperty("app.baseUrl", url);
        System.setProperty("pay.baseUrl", url);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device's android id, which a phone's Settings.System hands on from Settings.Secure
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
        // The launch intent comes from the manifest's launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher;
        try {
            launcher = Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // If the launcher class is missing the test prints a note and returns, passing without
            // launching anything.
            System.out.println("The launcher " + launch.getComponent().getClassName() + " is not built yet.");
            return;
        }
        Activity current = Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
        // Each round advances one second, then takes a pending start from the application first
        // and from the current activity second. After round 5, a round with no start ends the
        // loop, and there are at most 20 rounds.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            // Intents with no component, which name no class to build, are passed over.
            if (next != null && next.getComponent() != null) {
                Class<?> cls = Class.forName(next.getComponent().getClassName());
                current = Robolectric.buildActivity(cls.asSubclass(Activity.class), next).setup().get();
            } else if (round > 5) {
                break;
            }
        }
        System.out.println("Screen reached: " + current.getClass().getName()
                + (current.isFinishing() ? " (finishing)" : ""));
        View root = current.getWindow().getDecorView();
        printTexts(root);
        // Only a dialog still showing is printed and drawn over the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top:");
            printTexts(dialog.getWindow().getDecorView());
        }
        save(root, dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null);
    }

    private static void printTexts(View view) {
        // An invisible view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void save(View root, View dialog) throws Exception {
        // Math.max(1, ...) keeps the bitmap at least 1×1, since createBitmap rejects a zero width
        // or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            // Centres the dialog over the root: e.g. a root 1080 wide and a dialog 900 wide shift
            // it 90 pixels right.
            canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        // The file goes under target/ relative to the working directory, which must already exist
        // for the stream to open.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }
}
