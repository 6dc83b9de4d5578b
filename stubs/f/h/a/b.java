package f.h.a;

/**
 * Stand-in for the calendar library's day bean (com.haibin:calendarview's Calendar, here under
 * the shrunk name its callers use): a year, a month (1 to 12), a day of the month and an optional
 * scheme (mark) text. l/f/d read year, month and day, K/B/v set them, C sets the scheme and j()
 * gives the day's local midnight in millis.
 */
public class b {
    private int year;
    private int month;
    private int day;
    private String scheme;

    public int l() {
        return year;
    }

    public int f() {
        return month;
    }

    public int d() {
        return day;
    }

    public void K(int year) {
        this.year = year;
    }

    public void B(int month) {
        this.month = month;
    }

    public void v(int day) {
        this.day = day;
    }

    public void C(String scheme) {
        this.scheme = scheme;
    }

    public String getScheme() {
        return scheme;
    }

    public long j() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }
}
