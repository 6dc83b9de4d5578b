/*
 * Reads and writes values in the app's private shared-preferences file named by preferenceName,
 * reached through AppConfig.getApplication(), plus a day-count helper for yyyy-MM-dd strings. Each
 * save method only forwards to the matching put method, and every write uses apply, so later reads
 * see the value at once while the disk write happens in the background.
 */
package f.a.a.a.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.AppConfig;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;

public class PreferenceUtil {
    /**
     * Every read and write looks this name up per call, so changing it redirects all later calls
     * to another file.
     */
    public static String preferenceName = "preferences";

    public static boolean getBoolean(String key, boolean defaultValue) {
        // A key stored under another type makes these typed getters throw ClassCastException.
        SharedPreferences sp = AppConfig.getApplication().getSharedPreferences(PreferenceUtil.preferenceName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    public static int daysBetween(String smdate, String bdate)  {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long smTime = TimeUtils.string2Millis(smdate, sdf);
        // Millisecond difference divided by 86400000 and truncated toward zero; an end one day
        // before the start gives -1.
        long between_days = (TimeUtils.string2Millis(bdate, sdf) - smTime) / (1000 * 60 * 60 * 24);
        return (int) between_days;
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences sp = AppConfig.getApplication().getSharedPreferences(PreferenceUtil.preferenceName, Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences sp = AppConfig.getApplication().getSharedPreferences(PreferenceUtil.preferenceName, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    public static void saveInt(String key, int value) {
        putInt(key, value);
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = AppConfig.getApplication().getSharedPreferences(PreferenceUtil.preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putInt(String key, int value) {
        SharedPreferences sp = AppConfig.getApplication().getSharedPreferences(PreferenceUtil.preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = AppConfig.getApplication().getSharedPreferences(PreferenceUtil.preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

}
