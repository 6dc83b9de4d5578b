/*
 * Checks the CommonUtils date helpers at their edges: stepping one day across a month end, a year
 * end and leap February, counting days between two dates in either direction, and reading dates
 * with or without leading zeros into yyyyMMdd integers and display strings.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The day arithmetic the screens rest on: month, year and leap-day ends, and yyyyMMdd numbers. */
public class CommonUtilsTest {

    @Test
    public void daysCrossMonthYearAndLeapDayEnds() {
        assertEquals("2024-02-29", CommonUtils.addDaysToDate("2024-02-28", 1));
        assertEquals("2023-03-01", CommonUtils.addDaysToDate("2023-02-28", 1));
        assertEquals("2024-12-31", CommonUtils.addDaysToDate("2025-1-1", -1));
        assertEquals(366, CommonUtils.daysBetweenDates("2024-01-01", "2025-01-01"));
        // A later start gives a negative count: from 2024-3-2 back to 2024-2-28 is three days,
        // because 2024 has a February 29.
        assertEquals(-3, CommonUtils.daysBetweenDates("2024-3-2", "2024-2-28"));
        assertEquals(20250101, CommonUtils.addDaysToDateNumber(20241231, 1));
        assertEquals(20240229, CommonUtils.addDaysToDateNumber(20240301, -1));
    }

    @Test
    public void datesReadWithOrWithoutLeadingZeros() {
        assertEquals(20240307, CommonUtils.parseDateNumber("2024-3-7"));
        assertEquals(20241107, CommonUtils.parseDateNumber("2024-11-07"));
        assertEquals("2024年03月07日", CommonUtils.formatVersionDate("2024-3-7"));
        // The second argument moves the range on by whole weeks, and each range spans seven days:
        // 20241222 plus one week starts at 12月29日 and ends six days later on 1月4日, across the year
        // end.
        assertEquals("3月3日-3月9日", CommonUtils.formatWeekRange(20240303, 0));
        assertEquals("12月29日-1月4日", CommonUtils.formatWeekRange(20241222, 1));
    }
}
