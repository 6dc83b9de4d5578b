/*
 * Control passes from initView, either directly or through the consent dialog's callback, to
 * showSplash. The splash loader then calls back goOn, which picks the next screen, starts it and
 * finishes this one. A refused consent ends here with no next screen.
 */
package com.tellevan.snf.mfol;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import app.ui.PrivacyDialogs;
import app.ui.ResultCallback;
import app.ui.SpHelper;
import app.ui.SplashAdLoader;

import com.tellevan.snf.mfol.activity.HomeActivity;
import com.tellevan.snf.mfol.base.BaseActivity;

/**
 * The launcher: first-run consent (remembered once agreed), the splash ad, then the setup screen when no pregnancy date is saved, else Home.
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (SpHelper.getBoolean("isAgreePrivacy", false)) {
            showSplash();
            return;
        }
        PrivacyDialogs.showPrivacyDialog(this, new ResultCallback() {
            @Override
            public void onSuccess() {
                // The flag is stored before the splash starts, so later launches go straight to
                // the splash.
                SpHelper.putBoolean("isAgreePrivacy", true);
                showSplash();
            }

            @Override
            public void onFailure() {
                finish();
            }
        });
    }

    private void showSplash() {
        FrameLayout container = findViewById(R.id.fl_splash);
        SplashAdLoader.showSplash(this, container, true, this::goOn);
    }

    private void goOn() {
        // The callback can arrive after this screen has started finishing, and no next screen is
        // opened then.
        if (isFinishing()) {
            return;
        }
        // This is the same "pregnancy" key CommonUtils reads as the pregnancy start. An empty
        // value means setup has not been done.
        boolean dateSaved = !TextUtils.isEmpty(SpHelper.getString("pregnancy", ""));
        startActivity(new Intent(this, dateSaved ? HomeActivity.class : MainActivity.class));
        // Finishing takes the launcher off the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
