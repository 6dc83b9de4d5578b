package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;

import app.config.AppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date, unit and screen helpers shared by the screens. Dates travel as "yyyy-MM-dd" strings (one-digit
 * month and day parse too) or as yyyyMMdd numbers, the form RecordBean.date keeps.
 */
public class CommonUtils {
    /**
     * A fixed 24-hour day; daysBetween rounds, so 23- or 25-hour days around daylight saving still
     * count as one.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Text that does not parse gives the current moment, not an error. Parsing is lenient, so a
     * day past the month's end rolls into the next month.
     */
    private static Date parse(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    private static Date fromNumber(int dateNumber) {
        // yyyyMMdd splits as number / 10000 for the year, the middle two digits minus 1 for
        // Calendar's 0-based month, and the last two for the day.
        return toCalendar(dateNumber / 10000, dateNumber / 100 % 100 - 1, dateNumber % 100).getTime();
    }

    private static int toNumber(Date date) {
        return Integer.parseInt(format(date, "yyyyMMdd"));
    }

    private static Calendar toCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is local midnight rather than the current
        // time of day.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    /** Whole days from one date to the other, by calendar day (a daylight-saving hour does not count). */
    private static int daysBetween(Date from, Date to) {
        // Rounding, not truncating, absorbs the daylight-saving hour: 23 hours / 24 rounds to 1
        // day.
        return (int) Math.round((double) (to.getTime() - from.getTime()) / DAY);
    }

    private static Date today() {
        // Parsed back from the formatted day so today is midnight like every parsed date; with the
        // time of day kept, an afternoon would round up a day in daysBetween.
        return parse(getTodayEnglishDate());
    }

    public static String getTodayEnglishDate() {
        return format(new Date(), "yyyy-MM-dd");
    }

    public static String addDaysToDate(String date, int days) {
        return format(addDays(parse(date), days), "yyyy-MM-dd");
    }

    public static String subtractDaysFromDate(Date date, int days) {
        return format(addDays(date, -days), "yyyy-MM-dd");
    }

    public static int daysBetweenDates(String from, String to) {
        return daysBetween(parse(from), parse(to));
    }

    /** Days from the date to today: positive for a past date, 0 for today. */
    public static int daysSinceDate(String date) {
        return daysBetween(parse(date), today());
    }

    public static int parseDateNumber(String date) {
        return toNumber(parse(date));
    }

    public static int addDaysToDateNumber(int dateNumber, int days) {
        return toNumber(addDays(fromNumber(dateNumber), days));
    }

    public static int daysSinceDateNumber(int dateNumber) {
        return daysBetween(fromNumber(dateNumber), today());
    }

    /**
     * The Sunday that starts the week of the saved pregnancy start ("pregnancy"), or of today when
     * none is saved: the first day of the statistics pages, one page a week up to today.
     */
    public static int getWeekStartDateNumber() {
        String pregnancy = SpHelper.getString("pregnancy", "");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TextUtils.isEmpty(pregnancy) ? today() : parse(pregnancy));
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so this steps back 0 to 6 days; a
        // Wednesday (4) goes back 3.
        calendar.add(Calendar.DATE, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        return toNumber(calendar.getTime());
    }

    /** The dates of week pos counted from weekStartNumber, e.g. "3月3日-3月9日". */
    public static String formatWeekRange(int weekStartNumber, int pos) {
        Date start = addDays(fromNumber(weekStartNumber), pos * 7);
        // The range ends 6 days after its start, so it covers seven days.
        return format(start, "M月d日") + "-" + format(addDays(start, 6), "M月d日");
    }

    public static String formatMonthDay(int number, String unit) {
        return number + unit;
    }

    /** "yyyy-MM-dd" (one-digit fields too) as shown on screen, e.g. "2024年05月01日"; "" stays "". */
    public static String formatVersionDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        return format(parse(date), "yyyy年MM月dd日");
    }

    public static String formatEnglishDateMillis(long millis) {
        return format(new Date(millis), "yyyy-MM-dd");
    }

    public static String formatTimeOfDay(long millis) {
        return format(new Date(millis), "HH:mm");
    }

    /** Local midnight of the day; month counts from 0 as in Calendar. */
    public static long toMillis(int year, int month, int day) {
        return toCalendar(year, month, day).getTimeInMillis();
    }

    /**
     * The record screen's unit switches: 2.2 lb to the kg, 1.8 and 32 for Fahrenheit, the result cut
     * (not rounded) to the digits its wheels show, one for weight and two for temperature.
     */
    public static float kgToLb(float kg) {
        return cut(kg * 2.2, 10);
    }

    public static float lbToKg(float lb) {
        return cut(lb / 2.2, 10);
    }

    public static float celsiusToFahrenheit(float celsius) {
        return cut(celsius * 1.8 + 32, 100);
    }

    public static float fahrenheitToCelsius(float fahrenheit) {
        return cut((fahrenheit - 32) / 1.8, 100);
    }

    /**
     * Truncates toward zero after the float input is widened: 36.6f is stored slightly below 36.6,
     * so 36.6 C gives 97.87 F, not 97.88.
     */
    private static float cut(double value, int scale) {
        int whole = (int) value;
        return (float) (whole + (int) ((value - whole) * scale) / (double) scale);
    }

    public static int dpToPx(Resources resources, int dp) {
        // Truncated to int: 7 dp at density 1.5 is 10.5, which gives 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * An empty name, not an exception, when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean canDrawOverlays(Context context) {
        // Before Android M the overlay permission is granted at install, so no check is needed.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void requestOverlayPermission(Activity activity) {
        // Opens the system page for this app's overlay permission; nothing is returned, so the
        // caller checks canDrawOverlays again.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /** Ads run only when the parameters name the ad networks to use ("adServer"). */
    public static boolean canUseFeature() {
        return !TextUtils.isEmpty(AppConfig.getAdServer());
    }
}
