package com.tellevan.snf.mfol.application;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import ad.AdManager;
import app.config.AppConfig;

import com.tellevan.snf.mfol.R;

/**
 * The Application: the one instance the preference helpers and the screens reach through
 * getInstance().
 */
public class App extends Application {
    private static App instance;
    /** Whether the consent dialog lists its tips (PrivacyDialogs). */
    public boolean enabled = true;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String versionName = "";
        String versionCode = "0";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        AppConfig.init(getString(R.string.app_name), getPackageName(), "", "", versionName, versionCode, "official", this);
        // The ad SDKs start with the ids of the "adJson" parameter; only networks with an id start.
        AdManager.initAds(this, getString(R.string.app_name), true, AppConfig.getParam("adJson", ""), false);
    }
}
