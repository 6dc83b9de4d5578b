/*
 * Wraps the default SharedPreferences of the App instance in static helpers. Getters return the
 * given default when a key is absent; the save methods call the matching put methods, and each put
 * opens its own editor and commits with apply, which updates memory at once and writes to disk in
 * the background.
 */
package app.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tellevan.snf.mfol.application.App;

public class SpHelper {
    /**
     * Reading a key stored with another type throws ClassCastException, as SharedPreferences does.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance()).getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance()).getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance()).getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance()).getString(key, defValue);
    }

    public static void saveInt(String key, int value) {
        putInt(key, value);
    }

    public static void saveLong(String key, long value) {
        putLong(key, value);
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit();
        edit.putString(key, value);
        // Because apply updates the in-memory map right away, a getString right after this call
        // sees the new value, which ChecklistData's add methods depend on.
        edit.apply();
    }

    /**
     * All keys are removed under one apply; a null array does nothing and absent keys are ignored.
     */
    public static void removeKeys(String... keys) {
        if (keys != null) {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit();
            for (String key : keys) {
                edit.remove(key);
            }
            edit.apply();
        }
    }
}
