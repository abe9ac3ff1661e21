/*
 * Checks TimeUtil's formatting, parsing, comparison and difference helpers with the default zone
 * fixed to Asia/Shanghai and the default locale to Locale.US; both are restored after the class.
 * Dates come from date() and day(), built in that zone with milliseconds cleared, so equality with
 * parsed results is exact. The last test calls getSeason on two threads at once, a million times
 * each, and expects every result to be right.
 */
package com.valroza.thirdparty.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.FutureTask;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** TimeUtil under Asia/Shanghai and Locale.US (Sunday-first weeks, minimal days 1). */
public class TimeUtilTest {

	private static TimeZone zone;
	private static Locale locale;

	@BeforeClass
	public static void pin() {
		zone = TimeZone.getDefault();
		locale = Locale.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		Locale.setDefault(Locale.US);
	}

	@AfterClass
	public static void restore() {
		TimeZone.setDefault(zone);
		Locale.setDefault(locale);
	}

	private static Date date(int y, int m, int d, int h, int mi, int s) {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Calendar months are zero-based, so m - 1 lets callers write ordinary month numbers. The
		// clear() just before drops the fields carried over from the current time.
		c.set(y, m - 1, d, h, mi, s);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	private static Date day(int y, int m, int d) {
		return date(y, m, d, 0, 0, 0);
	}

	private static String text(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}

	@Test
	public void formatting() {
		Date d = date(2013, 11, 4, 9, 5, 7);
		assertEquals("20131104", TimeUtil.getYYYYMMDD(d));
		assertEquals("2013-11-04", TimeUtil.getYYMMDD(d));
		assertEquals("20131104090507", TimeUtil.getYYYYMMDDHHMMSS(d));
		assertEquals("11-04", TimeUtil.getMMDD(d));
		assertEquals("", TimeUtil.getMMDD(null));
		// Week numbers follow Locale.US: weeks start on Sunday, and week 1 is the week containing
		// January 1. The last input falls in the week that holds the following January 1, so its
		// week is numbered 01 of the next year.
		assertEquals("201306", TimeUtil.getWeek(date(2013, 2, 4, 12, 0, 0)));
		assertEquals("201345", TimeUtil.getWeek(date(2013, 11, 4, 12, 0, 0)));
		assertEquals("201401", TimeUtil.getWeek(date(2013, 12, 30, 12, 0, 0)));
		// Month 8 falls in the third quarter, which gives "03".
		assertEquals("201303", TimeUtil.getSeason(date(2013, 8, 15, 12, 0, 0)));
		// getDate drops the month's leading zero, so the result is "1104" for November but "304"
		// for March.
		assertEquals("1104", TimeUtil.getDate(day(2013, 11, 4)));
		assertEquals("304", TimeUtil.getDate(day(2013, 3, 4)));
	}

	@Test
	public void parsing() {
		assertEquals(day(2013, 11, 4), TimeUtil.StringToDate("2013-11-04"));
		// The expected value shows that day 32 of month 10 rolls over to the first day of month 11
		// instead of failing.
		assertEquals(day(2013, 11, 1), TimeUtil.formatYYYYMMDD("20131032"));
		// controlTime accepts a single-digit month and day and returns midnight.
		assertEquals("2013-03-07 00:00:00", text(TimeUtil.controlTime("2013-3-7")));
		assertEquals("2013-11-04 00:00:00", text(TimeUtil.controlTime("2013-11-04")));
		// The second argument sets the hour; a non-numeric hour leaves the time at midnight.
		assertEquals(date(2013, 11, 4, 9, 0, 0), TimeUtil.createQuestionTime("2013-11-04", "9"));
		assertEquals(day(2013, 11, 4), TimeUtil.createQuestionTime("2013-11-04", "x"));
		// An unparsable string gives null, not an exception.
		assertNull(TimeUtil.StringToDate("bad"));
	}

	@Test
	public void comparing() {
		assertTrue(TimeUtil.isSameDay(day(2013, 11, 4), date(2013, 11, 4, 23, 59, 59)));
		assertFalse(TimeUtil.isSameDay(date(2013, 11, 4, 23, 59, 59), day(2013, 11, 5)));
		// Sunday through the following Saturday is one week, but that Saturday and the next Sunday
		// are in different weeks.
		assertTrue(TimeUtil.isSameWeek(day(2013, 11, 3), day(2013, 11, 9)));
		assertFalse(TimeUtil.isSameWeek(day(2013, 11, 9), day(2013, 11, 10)));
		assertTrue(TimeUtil.isSameMonth(day(2013, 11, 1), day(2013, 11, 30)));
		assertFalse(TimeUtil.isSameMonth(day(2013, 11, 4), day(2012, 11, 4)));
		assertTrue(TimeUtil.betweenTwoDays(day(2013, 11, 4), date(2013, 11, 4, 23, 59, 59)));
		assertFalse(TimeUtil.betweenTwoDays(day(2013, 11, 4), day(2014, 11, 4)));
		// Over these four pairs the result is 1 only when both dates share a year and the first
		// month is not later than the second; the December-to-January pair across a year end gives
		// 0.
		assertEquals(1, TimeUtil.twoDateDisMonth(day(2013, 11, 4), day(2013, 11, 20)));
		assertEquals(1, TimeUtil.twoDateDisMonth(day(2013, 11, 1), day(2013, 12, 31)));
		assertEquals(0, TimeUtil.twoDateDisMonth(day(2013, 3, 1), day(2013, 1, 31)));
		assertEquals(0, TimeUtil.twoDateDisMonth(day(2013, 12, 31), day(2014, 1, 1)));
	}

	@Test
	public void differences() {
		Date a = day(2013, 1, 2);
		Date b = date(2012, 12, 30, 23, 0, 0);
		// From 23:00 on the 30th to 00:00 on the 2nd is only 25 hours, yet the result is 3 in
		// either order, so days are counted by calendar date and not by 24-hour spans.
		assertEquals(3, TimeUtil.getDaysBetween(a, b));
		assertEquals(3, TimeUtil.getDaysBetween(b, a));
		Date late = date(2013, 11, 5, 5, 0, 0);
		Date early = date(2013, 11, 4, 7, 0, 0);
		// The third argument, at 06:00, moves the day boundary. Then 05:00 on the later day still
		// belongs to the earlier day, the same day as 07:00 the day before, which gives 0; without
		// it the two are 1 calendar day apart.
		assertEquals(0, TimeUtil.getDaysBetween(late, early, date(2000, 1, 1, 6, 0, 0)));
		assertEquals(1, TimeUtil.getDaysBetween(late, early));
		// 12:30 minus 10:00 is 2.5 hours.
		assertEquals(2.5, TimeUtil.computeTime("2013-11-04 12:30:00", "2013-11-04 10:00:00"), 1e-9);
		// 90061000 ms is 86400000 + 3600000 + 60000 + 1000, that is one day, one hour, one minute
		// and one second.
		assertEquals("1天1小时1分1秒", TimeUtil.getBetweenTwoDate(new Date(90061000L), new Date(0L)));
		// Adding 3 days to the 30th of January crosses into February and gives the 2nd.
		assertEquals(day(2013, 2, 2), TimeUtil.getAfterSomeDays(day(2013, 1, 30), 3));
		assertEquals("2013-11-04 00:00:00", TimeUtil.getThisDateBegin(date(2013, 11, 4, 11, 14, 28)));
		// getThisDateNextBegin gives midnight on the first of the next month, while
		// getThisDateBegin gives midnight of the same day.
		assertEquals("2013-12-01 00:00:00", TimeUtil.getThisDateNextBegin(date(2013, 11, 30, 11, 0, 0)));
	}

	@Test
	public void sharedCalendarOnTwoThreads() throws Exception {
		Date summer = date(2013, 8, 15, 12, 0, 0);
		// The two threads call getSeason at the same time with dates in different quarters. Any
		// call that answers with the other thread's season makes that loop return false.
		FutureTask<Boolean> other = new FutureTask<>(() -> seasons(summer, "201303"));
		new Thread(other).start();
		assertTrue(seasons(date(2014, 1, 6, 12, 0, 0), "201401"));
		assertTrue(other.get());
	}

	private static boolean seasons(Date d, String season) {
		for (int i = 0; i < 1000000; i++)
			if (!TimeUtil.getSeason(d).equals(season))
				return false;
		return true;
	}
}
