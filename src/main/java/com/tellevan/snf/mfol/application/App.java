package com.tellevan.snf.mfol.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import ad.AdManager;
import app.config.AppConfig;
import app.floatwindow.FloatWindow;
import app.network.ApiClient;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.activity.STDActivity;

/**
 * The Application: the one instance the preference helpers and the screens reach through
 * getInstance().
 */
public class App extends Application {
    /**
     * The app's id and secret at its server (ApiConfig.baseUrl), which sign its requests there.
     */
    public static final String STATISTICAL_APP_ID = "mfol";
    public static final String STATISTICAL_APP_SECRET = "7d6af44d6a87ecd5";

    private static App instance;
    /** Whether the consent dialog lists its tips (PrivacyDialogs). */
    public boolean enabled = true;
    /** Whether the parameters name a newer version than this one (set by HomeActivity). */
    public static boolean hasNewVersion;
    /** Set by a tap on the float window: the next STDActivity takes the running session up again. */
    private static boolean restoringTimer;
    private static FloatWindow floatWindow;
    /**
     * Home's tips (values/home.xml): dailyTips from day 21 of pregnancy on, one a day; randomTips,
     * the baby's words on today's card.
     */
    public static String[] dailyTips;
    public static String[] randomTips;

    public static App getInstance() {
        return instance;
    }

    public static boolean isRestoringTimer() {
        return restoringTimer;
    }

    public static void clearRestoringTimer() {
        restoringTimer = false;
    }

    /**
     * Shows the float window of a fetal-movement session whose screen was left (Home, when
     * STDActivity set "float"); a tap on it closes it and opens STDActivity again to go on counting.
     */
    public static void setupFloatWindow(Activity activity) {
        // Only one float window shows at a time; a call while one is showing does nothing.
        if (floatWindow != null && floatWindow.isShowing()) {
            return;
        }
        final Context context = activity.getApplicationContext();
        floatWindow = new FloatWindow(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatWindow.dismiss();
                // Set before the activity starts, so STDActivity can read isRestoringTimer() as it
                // opens and go on with the running session.
                restoringTimer = true;
                Intent intent = new Intent(context, STDActivity.class);
                // NEW_TASK is needed to start an activity from the application context. SINGLE_TOP
                // reuses an STDActivity already on top instead of stacking another.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });
        floatWindow.show();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance() works for everything that runs after this line.
        instance = this;
        dailyTips = getResources().getStringArray(R.array.daily_tips);
        randomTips = getResources().getStringArray(R.array.random_tips);
        // These stay as the fallbacks if the package lookup throws: an empty name and code "0".
        String versionName = "";
        String versionCode = "0";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        AppConfig.init(getString(R.string.app_name), getPackageName(), STATISTICAL_APP_ID, STATISTICAL_APP_SECRET, versionName, versionCode, "official", this);
        // First start, with whatever parameters are already cached.
        initAds();
        // The remote parameters (prices, privacy version, update and ad settings), signed with the
        // server's time; AppConfig's getters read them once cached, and the ad SDKs start with them.
        ApiClient.fetchServerTime((ok, time) -> {
            if (ok) {
                // A second start once fresh parameters arrive, so networks whose ids came with
                // them start too. If the server time fails, only the first start happens.
                ApiClient.fetchParams(time, AppConfig.getLastUpdateTime(), result -> initAds());
            }
        });
    }

    /** The ad SDKs start with the ids of the "adJson" parameter; only networks with an id start, once. */
    private void initAds() {
        AdManager.initAds(this, getString(R.string.app_name), true, AppConfig.getParam("adJson", ""), false);
    }
}
