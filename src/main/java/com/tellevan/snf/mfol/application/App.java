package com.tellevan.snf.mfol.application;

import android.app.Application;

/**
 * The Application: the one instance the preference helpers and the screens reach through
 * getInstance().
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
