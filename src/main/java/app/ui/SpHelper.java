package app.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tellevan.snf.mfol.application.App;

/**
 * Static wrappers over the default SharedPreferences. They use App.getInstance() on every call, so
 * the App instance must exist before any of them runs.
 */
public class SpHelper {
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

    /**
     * The save methods only delegate to the matching put methods.
     */
    public static void saveInt(String str, int i) {
        putInt(str, i);
    }

    public static void saveLong(String str, long j) {
        putLong(str, j);
    }

    public static void saveString(String str, String str2) {
        putString(str, str2);
    }

    public static void saveBoolean(String str, boolean z) {
        putBoolean(str, z);
    }

    public static void putBoolean(String str, boolean z) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit();
        edit.putBoolean(str, z);
        // apply() writes to disk asynchronously. Later get calls in this process still see the new
        // value at once.
        edit.apply();
    }

    public static void putInt(String str, int i) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit();
        edit.putInt(str, i);
        edit.apply();
    }

    public static void putLong(String str, long j) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit();
        edit.putLong(str, j);
        edit.apply();
    }

    public static void putString(String str, String str2) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit();
        edit.putString(str, str2);
        edit.apply();
    }

    /**
     * A null array is ignored. All removals are committed together in one apply().
     */
    public static void removeKeys(String... strArr) {
        if (strArr != null) {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit();
            for (String remove : strArr) {
                edit.remove(remove);
            }
            edit.apply();
        }
    }
}
