/*
 * Formats Dates into fixed or caller-given patterns, parses strings back into Dates, compares two
 * dates by day, week, month or quarter, and counts the days, hours or elapsed time between them,
 * all with java.util Calendar and SimpleDateFormat. Most methods build a fresh Calendar or
 * formatter per call in the default time zone and locale. controlTime, getWeek, getWeekDay and
 * getSeason instead share the static Calendar cal, so each is synchronized and sets it and reads it
 * within the same call. The parse helpers print the stack trace and return null on ParseException;
 * only getCustomDate lets it propagate.
 */
package com.valroza.thirdparty.join;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeUtil {
	/**
	 * Shared by several methods, each of which sets its time before reading fields; because
	 * Calendar.set(y, m, d, h, mi, s) leaves MILLISECOND untouched, controlTime keeps whatever
	 * millisecond the instance last held.
	 */
	private static final Calendar cal = Calendar.getInstance();
	
	
	/**
	 * The hour is used only when it is all digits, otherwise 0; the date must be yyyy-MM-dd. For
	 * example, "2013-11-04" and "9" give 2013-11-04 09:00:00.000. A null, empty or unparsable date
	 * gives null, and the lenient calendar rolls an hour of 25 into 01:00 the next day.
	 */
	public static Date createQuestionTime(String date, String hour)
	{
		Date date1 = null;
		int h = 0;
		
		if (hour != null && !hour.equals("") && hour.matches("\\d*")) {
			h = Integer.parseInt(hour);
		}
		
		if (date!= null && !date.equals("")) {
			date1 = StringToDate(date);
			
			if(date1!= null)
			{
				 Calendar calendar = Calendar.getInstance();
				 calendar.setTime(date1);
				 calendar.set(Calendar.HOUR_OF_DAY, h);
				 calendar.set(Calendar.SECOND, 0);
				 calendar.set(Calendar.MINUTE, 0);
				 calendar.set(Calendar.MILLISECOND, 0);
				date1 = calendar.getTime();
			}
		}
		
		
		return date1;
	}
	/**
	 * 获取 当前TIME
	 * @return current date
	 */
	public static final Date currentTime() {
		return new Date(System.currentTimeMillis());
	}

	/**
	 * 获取 YYYYMMDD 格式
	 * 
	 * @param date
	 * @return
	 */
	public static final String getYYYYMMDD(Date date) {
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd");
		return simpledateformat.format(date);
	}

	/**
	 * Concatenates the unpadded month number with the last two digits of yyyyMMdd, so 2013-11-04
	 * gives "1104" and 2013-03-04 gives "304".
	 */
	public static final String getDate(Date date) {
		String d = getYYYYMMDD(date);
		String m = getMonth(date);
		StringBuffer sb = new StringBuffer();
		int sj = Integer.parseInt(m);
		if (sj > 12) {
			int nt = Integer.parseInt(d.substring(0, 4)) + 1;
			sb.append(nt);

			sb.append("01");
		} else {
			sb.append(sj);
		}
		sb.append(d.substring(6));

		return sb.toString();
	}

	/**
	 * 获取年,月,日的YYYYMMDD 格式
	 * 
	 * @param years
	 * @return
	 */
	public static Date getYearsAgo(int years) {
		// Subtracts the given number of years from today's four-digit year and keeps the MMdd
		// part; with a lenient parse, 20240229 minus one year becomes "20230229", which is read as
		// 2023-03-01.
		String today = getYYYYMMDD(new Date());
		int nt = Integer.parseInt(today.substring(0, 4)) - years;

		String ntoday = String.valueOf(nt);
		String nt2 = ntoday + today.substring(4);
		return formatYYYYMMDD(nt2);
	}

	/**
	 * 获取day的YYYYMMDD 格式
	 * 
	 * @param days
	 * @return
	 */
	public static Date getOneDate(int days) {
		// When days is smaller than today's day of month it subtracts within the month: 2013-11-20
		// minus 5 builds "20131115". Otherwise it borrows a flat 30 days from the previous month,
		// so 2013-11-04 minus 10 builds "20131024", and in January it moves back to December of
		// the prior year.
		String date = getYYYYMMDD(new Date());
		int year = Integer.parseInt(date.substring(0, 4));
		int today = Integer.parseInt(date.substring(4, 6));
		int day = Integer.parseInt(date.substring(6));

		Date date1 = null;
		if (days < day) {

			int rday = day - days;
			String stoday = "";
			if (today > 9) {
				stoday = String.valueOf(today);
			} else {
				stoday = "0" + String.valueOf(today);
			}
			String nt = String.valueOf(year) + stoday + String.valueOf(rday);

			System.out.println(nt);
			date1 = formatYYYYMMDD(nt);
		} else {
			int rday = day + 30 - days;
			if (today == 1) {
				int rtoday = 12;
				String nt = String.valueOf(year - 1) + String.valueOf(rtoday)
						+ String.valueOf(rday);
				System.out.println(nt);
				date1 = formatYYYYMMDD(nt);
			} else {
				String nt = String.valueOf(year) + (today > 10 ? "" : "0") + String.valueOf(today - 1)
						+ String.valueOf(rday);
				System.out.println(nt);
				date1 = formatYYYYMMDD(nt);
			}

		}

		return date1;

	}

	/**
	 * 
	 * @param beginDate
	 *            :当前日期
	 * @param endDate
	 *            :指定日期
	 * @return 计算一个日期距离当前日期的天数
	 */
	public static int getDaysBetween(Date beginDate, Date endDate) {
		// Counts calendar-date boundaries and ignores the time of day, and the result is never
		// negative because the later date is swapped into beginday first. Example: 2013-01-02
		// against 2012-12-30 gives day-of-year 2 - 365 = -363, plus 366 for leap year 2012, which
		// is 3.
		Calendar beginday = Calendar.getInstance();
		beginday.setTime(beginDate);

		Calendar endday = Calendar.getInstance();
		endday.setTime(endDate);

		int days = 0;
		if (beginday.before(endday)) {
			Calendar temp = beginday;
			beginday = endday;
			endday = temp;
		}

		days = beginday.get(Calendar.DAY_OF_YEAR)
				- endday.get(Calendar.DAY_OF_YEAR);
		int y2 = endday.get(Calendar.YEAR);
		if (beginday.get(Calendar.YEAR) != y2) {
			// The loop adds the length of each year from the earlier year up to, but not
			// including, the later one, advancing a copy one year per step until the years match.
			endday = (Calendar) endday.clone();
			do {
				days += endday.getActualMaximum(Calendar.DAY_OF_YEAR);
				endday.add(Calendar.YEAR, 1);
			} while (endday.get(Calendar.YEAR) != beginday.get(Calendar.YEAR));
		}

		return days;
	}

	/**
	 * 
	 * @param beginDate
	 *            :当前日期
	 * @param endDate
	 *            :指定日期
	 * @return 计算一个日期距离当前日期的天数
	 */
	public static int getDaysBetween(Date beginDate, Date endDate,
			Date dayZero) {
		/*
		 * 取相对时间
		 */
		Calendar zero = Calendar.getInstance();
		// Uses dayZero's clock time as the start of each counted day: both dates are moved back by
		// that many milliseconds before counting. With dayZero at 06:00, the offset is 21600000,
		// so 2013-11-05 05:00 counts as November 4.
		zero.setTime(dayZero);
		long h = zero.get(Calendar.HOUR_OF_DAY);
		long mi = zero.get(Calendar.MINUTE);
		long s = zero.get(Calendar.SECOND);
		long m = zero.get(Calendar.MILLISECOND);
		long dayMillis = (h * 60 * 60 + mi * 60 + s) * 1000 + m;
		System.out.println("时间偏差值:" + dayMillis);

		Calendar beginday = Calendar.getInstance();
		beginday.setTime(beginDate);
		beginday.setTimeInMillis(beginday.getTimeInMillis() - dayMillis);

		Calendar endday = Calendar.getInstance();
		endday.setTime(endDate);
		endday.setTimeInMillis(endday.getTimeInMillis() - dayMillis);

		int days = 0;
		if (beginday.before(endday)) {
			Calendar temp = beginday;
			beginday = endday;
			endday = temp;
		}

		days = beginday.get(Calendar.DAY_OF_YEAR)
				- endday.get(Calendar.DAY_OF_YEAR);
		int y2 = endday.get(Calendar.YEAR);
		if (beginday.get(Calendar.YEAR) != y2) {
			endday = (Calendar) endday.clone();
			do {
				days += endday.getActualMaximum(Calendar.DAY_OF_YEAR);
				endday.add(Calendar.YEAR, 1);
			} while (endday.get(Calendar.YEAR) != beginday.get(Calendar.YEAR));
		}
		return days;
	}

	/**
	 * 自定义时间格式
	 * 
	 * @param date
	 * @param format
	 * @return
	 */
	public static final String getCustom(Date date, String format) {
		// A new formatter is built on every call, so an invalid pattern throws
		// IllegalArgumentException here rather than at class load.
		SimpleDateFormat simpledateformat = new SimpleDateFormat(format);
		return simpledateformat.format(date);
	}

	/**
	 * 获取 YYYYMMDDHHMMSS 格式
	 * 
	 * @param date
	 * @return
	 */
	public static final String getYYYYMMDDHHMMSS(Date date) {
		SimpleDateFormat simpledateformat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		return simpledateformat.format(date);
	}

	public static final String getYYYYMMDDJSP(Date date) {
		StringBuffer sb = new StringBuffer();
		sb.append(getYYMMDD(date));
		return sb.toString();
	}

	/**
	 * Same yyyy-MM-dd text as getYYYYMMDDJSP, with a leading "-".
	 */
	public static final String getYYYYMMDDJSPEND(Date date) {
		StringBuffer sb = new StringBuffer();
		sb.append("-");
		sb.append(getYYMMDD(date));
		return sb.toString();
	}

	/**
	 * 获取YYMMDD
	 * 
	 * @param date
	 * @return
	 */

	public static final String getYYMMDD(Date date) {
		// Produces the four-digit-year form, for example "2013-11-04"; getSUBYYMMDDHHMMSS and
		// getMMDD cut their results from this string by position.
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
		return simpledateformat.format(date);
	}

	/**
	 * 获取 yy-MM-dd 格式
	 * 
	 * @param date
	 * @return
	 */
	public static final String getSUBYYMMDDHHMMSS(Date date) {
		// Drops the first two characters of yyyy-MM-dd: "2013-11-04" becomes "13-11-04".
		return getYYMMDD(date).substring(2);
	}

	public static String getMMDD(Date date) {
		// Keeps everything after "yyyy-", so "2013-11-04" becomes "11-04"; a null date gives an
		// empty string.
		return (date == null ? "" : getYYMMDD(date).substring(5));
	}

	/**
	 * 解析 yyyy-M-d 或 yyyy-MM-dd 格式的字符串
	 * 
	 * @param dateString
	 * @return
	 */
	public static final synchronized Date controlTime(String dateString) {
		// Reads the year from the first four characters and the rest from index 5 on, so any
		// one-character separator works. "2013-3-7" takes the single-digit branch (month "3", day
		// "7"); a two-digit month needs a two-digit day, since "2013-11-04" reads month "11" and
		// day "04" at fixed positions. Null or empty input returns null.
		Date time;
		if (dateString != null && !dateString.equals("")) {
			String s1 = dateString.substring(0, 4);
			String s4 = dateString.substring(5);
			String s2 = "";
			String s3 = "";
			int i = s4.indexOf("-");
			if (i == 1) {
				s2 = s4.substring(0, 1);
				s3 = s4.substring(2);
			} else {
				s2 = s4.substring(0, 2);
				s3 = s4.substring(3, 5);
			}

			cal.set(Integer.parseInt(s1), Integer.parseInt(s2) - 1,
					Integer.parseInt(s3), 0, 0, 0);
			time = cal.getTime();
		} else {
			time = null;
		}
		return time;
	}

	/**
	 * 获取 年份或月份
	 * 
	 * @param d
	 * @return
	 */
	public static final String getYear(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);

		return String.valueOf(c.get(Calendar.YEAR));
	}

	public static final String getMonth(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);

		// Calendar.MONTH is zero-based, so one is added and the result runs from "1" to "12"
		// without padding.
		return String.valueOf(c.get(Calendar.MONTH) + 1);
	}

	public static final String getDayOfMonth(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		return day;
	}

	public static final String getDay(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);

		// Calendar.DATE is the same field as DAY_OF_MONTH, so this matches getDayOfMonth.
		return String.valueOf(c.get(Calendar.DATE));
	}

	/**
	 * 日期格式转换
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public static final Date format(Integer year, Integer month, Integer day) {
		// The month is one-based on input. Calendar.getInstance starts from the current instant
		// and this set call leaves milliseconds alone, so the current millisecond carries over.
		// Null arguments fail on unboxing.
		Calendar c = Calendar.getInstance();
		c.set(year.intValue(), month.intValue() - 1, day.intValue(), 0, 0, 0);

		return c.getTime();
	}

	/**
	 * 获取 年份加周数 yyyyww 格式
	 * 
	 * @param date
	 * @return
	 */
	public static final synchronized String getWeek(Date date) {
		// The week number follows the default locale's week rules and the year is the week's own:
		// with Sunday-first weeks, 2013-12-30 falls in week 1 of 2014 and yields "201401".
		String s = "";
		cal.setTime(date);
		int week = cal.get(Calendar.WEEK_OF_YEAR), month = cal.get(Calendar.MONTH);
		if (week < 10)
			s = "0";
		return String.valueOf(cal.get(Calendar.YEAR) + (week == 1 && month == Calendar.DECEMBER ? 1 : 0)
				- (week > 50 && month == Calendar.JANUARY ? 1 : 0)) + s + String.valueOf(week);
	}

	/**
	 * 获取 周
	 */
	public static final synchronized int getWeekDay(Date date) {
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the result is 0 for Sunday through
		// 6 for Saturday.
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * Maps zero-based months to quarters 1 to 4 and returns year, "0" and the quarter, so August
	 * 2013 gives "201303".
	 */
	public static final synchronized String getSeason(Date date) {
		cal.setTime(date);
		int month = cal.get(Calendar.MONTH);
		byte season = 1;

		if (month >= Calendar.APRIL && month <= Calendar.JUNE)
			season = 2;

		if (month >= Calendar.JULY && month <= Calendar.SEPTEMBER)
			season = 3;

		if (month >= Calendar.OCTOBER && month <= Calendar.DECEMBER)
			season = 4;

		return String.valueOf(cal.get(Calendar.YEAR)) + "0"
				+ String.valueOf(season);
	}

	public static final String getNowFormatTimeString() {
		Date date = new Date();
		SimpleDateFormat simpledateformat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		String s = simpledateformat.format(date);
		return s;

	}

	public static final String getNowFormatTimeString(Date date) {

		SimpleDateFormat simpledateformat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String s = simpledateformat.format(date);
		return s;

	}

	public static final String getFormatTimeString(Date date) {
		SimpleDateFormat simpledateformat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String s = simpledateformat.format(date);
		return s;
	}

	/**
	 * The default lenient parsing rolls out-of-range fields forward, so "20131032" yields
	 * 2013-11-01; a parse failure yields null.
	 */
	public static Date formatYYYYMMDD(String datetime) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Date date = null;
		try {
			date = format.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * A parse succeeds on a matching prefix, so "2013-11-04 10:00" gives midnight on 2013-11-04; a
	 * parse failure yields null.
	 */
	public static Date format(String datetime) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = format.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 字符串转换成日期，格式 yyyy-MM-dd
	 * 
	 * @param datetime
	 * @return 返回 date
	 */
	public static Date StringToDate(String datetime) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = format.parse(datetime);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return date;
	}

	public static Date StringToDate(String datetime, String sformat) {
		SimpleDateFormat format = new SimpleDateFormat(sformat);
		Date date = null;
		try {
			date = format.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 判断日期是不是同一天
	 * 
	 * @param bd
	 * @param ed
	 * @return
	 */
	public static boolean betweenTwoDays(Date bd, Date ed) {
		// Two instants count as the same day when both year and day-of-year match in the default
		// time zone.
		Calendar bc = Calendar.getInstance();
		Calendar ec = Calendar.getInstance();
		bc.setTime(bd);
		ec.setTime(ed);
		int byear = bc.get(Calendar.YEAR);
		int eyear = ec.get(Calendar.YEAR);
		int bday = bc.get(Calendar.DAY_OF_YEAR);
		int eday = ec.get(Calendar.DAY_OF_YEAR);

		if (byear == eyear) {
			if (bday == eday) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 判断两个时间是否是在同月份内
	 * 
	 * @param bdate
	 * @param edate
	 * @return 把时间大小2个月的返回false
	 */
	public static int twoDateDisMonth(Date bdate, Date edate) {
		// Returns 1 only when both dates share a year and their months differ by less than two, so
		// the same or adjacent months. Otherwise it returns 0, including December 2013 against
		// January 2014, and January against March of one year.
		Calendar bc = Calendar.getInstance();
		Calendar ec = Calendar.getInstance();

		if (bdate.after(edate)) {
			Date temp = bdate;
			bdate = edate;
			edate = temp;
		}

		bc.setTime(bdate);
		ec.setTime(edate);
		return (bc.get(Calendar.YEAR) == ec.get(Calendar.YEAR)) ? (ec
				.get(Calendar.MONTH) - bc.get(Calendar.MONTH)) >= 2 ? 0 : 1 : 0;
	}

	public static String getBetweenTwoDate(Date bdate, Date edate) {
		if (bdate.after(edate)) {
			Date temp = bdate;
			bdate = edate;
			edate = temp;
		}

		// Breaks the absolute difference into whole days, hours, minutes and seconds, dropping
		// leftover milliseconds; 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second.
		long l = edate.getTime() - bdate.getTime();
		long day = l / (24 * 60 * 60 * 1000);
		long hour = (l / (60 * 60 * 1000) - day * 24);
		long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
		long s = (l
				/ 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

		return day + "天" + hour + "小时" + min + "分" + s + "秒";
	}

	public static String format(String timeStr, String format) {
		String s = "";
		Date date = null;
		try {
			// Input must match the default locale's default date-time style; any parse failure
			// returns an empty string, while an invalid output pattern still throws below.
			DateFormat df = DateFormat.getDateTimeInstance();
			date = df.parse(timeStr);
		} catch (Exception e) {
			return s;
		}
		SimpleDateFormat _fmt = new SimpleDateFormat(format);
		s = _fmt.format(date);

		return s;
	}

	/**
	 * @param date
	 * @param format
	 * @return
	 */
	public static String format(Date date, String format) {
		String s;
		// A null date yields null rather than an exception.
		if (date == null)
			s = null;
		else {
			SimpleDateFormat _fmt = new SimpleDateFormat(format);
			s = _fmt.format(date);
		}
		return s;
	}

	/**
	 * 判断是否是同一天
	 * 
	 * @param bdate
	 * @param edate
	 * @return
	 */
	public static boolean isSameDay(Date bdate, Date edate) {
		Calendar bc = Calendar.getInstance();
		Calendar ec = Calendar.getInstance();
		bc.setTime(bdate);
		ec.setTime(edate);
		return (bc.get(Calendar.YEAR) == ec.get(Calendar.YEAR))
				&& (bc.get(Calendar.MONTH) == ec.get(Calendar.MONTH))
				&& (ec.get(Calendar.DAY_OF_MONTH) == bc
						.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 判断两个日期是否在同一周
	 * 
	 * @param bdate
	 * @param edate
	 * @return
	 */
	public static boolean isSameWeek(Date bdate, Date edate) {
		Calendar bc = Calendar.getInstance();
		Calendar ec = Calendar.getInstance();
		bc.setTime(bdate);
		ec.setTime(edate);
		// Week membership follows the default locale's WEEK_OF_YEAR rules and also requires the
		// same calendar year.
		return ((bc.get(Calendar.YEAR) == ec.get(Calendar.YEAR)))
				&& ec.get(Calendar.WEEK_OF_YEAR) == bc
						.get(Calendar.WEEK_OF_YEAR);
	}

	/**
	 * 判断是否同一月份
	 * 
	 * @param bdate
	 * @param edate
	 * @return
	 */
	public static boolean isSameMonth(Date bdate, Date edate) {
		Calendar bc = Calendar.getInstance();
		Calendar ec = Calendar.getInstance();
		bc.setTime(bdate);
		ec.setTime(edate);
		return (bc.get(Calendar.YEAR) == ec.get(Calendar.YEAR))
				&& (ec.get(Calendar.MONTH) == bc.get(Calendar.MONTH));
	}

	/**
	 * 得到从这个日期开始后面某一天
	 * 
	 * @param date
	 * @param day
	 * @return
	 */
	public static Date getAfterSomeDays(Date date, int day) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar.add carries across month and year ends, so January 30 plus 3 gives February 2,
		// and a negative day count moves backwards.
		c.add(Calendar.DATE, day);

		return c.getTime();
	}

	/**
	 * 得到某日期开始时间: 2013-11-4 11:14:28 --> 2013-11-4 00:00:00
	 */
	public static String getThisDateBegin(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return getOwnDate("yyyy-MM-dd HH:mm:ss", c.getTime());
	}

	/**
	 * 得到某日期次日开始时间: 2013-11-4 11:14:28 --> 2013-11-5 00:00:00
	 */
	public static String getThisDateNextBegin(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// The lenient calendar rolls past month end, so November 30 becomes December 1.
		c.set(Calendar.DATE, c.get(Calendar.DATE) + 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return getOwnDate("yyyy-MM-dd HH:mm:ss", c.getTime());
	}

	/**
	 * 计算某日期开始时间, 结果不返回
	 */
	public static void getDateBegin(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * 计算某日期次日开始时间, 结果不返回
	 */
	public static void getDateNextBegin(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.DATE, c.get(Calendar.DATE) + 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * 自定义的日期格式化后的字符串
	 */
	public static String getOwnDate(String format, Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	/**
	 * 自定义的日期转换
	 * 
	 * @throws ParseException
	 */
	public static Date getCustomDate(String date, String format)
			throws ParseException {
		// Unlike the other parse helpers, this one passes ParseException to the caller instead of
		// returning null.
		SimpleDateFormat sf = new SimpleDateFormat(format);
		return sf.parse(date);
	}

	/**
	 * 计算两个时间相差的小时数
	 * 
	 * @param current
	 * @param target
	 * @return 返回小时差
	 */
	public static double computeTime(String current, /* 当前时间 */
			String target/* 旧时间, 格式：YYYY-MM-DD HH24:MI:SS */
	) {
		// 先分离时间
		String old = target;
		// Both strings are cut at fixed positions of "yyyy-MM-dd HH:mm:ss" and must be at least 19
		// characters. The result is current minus target in fractional hours, positive when
		// current is later: "2013-11-04 12:30:00" against "2013-11-04 10:00:00" gives 2.5.
		int old_yyyy = Integer.parseInt(old.substring(0, 4));
		int old_mm = Integer.parseInt(old.substring(5, 7));
		int old_dd = Integer.parseInt(old.substring(8, 10));
		int old_hh = Integer.parseInt(old.substring(11, 13));
		int old_mi = Integer.parseInt(old.substring(14, 16));
		int old_ss = Integer.parseInt(old.substring(17, 19));

		String now = current;
		int now_yyyy = Integer.parseInt(now.substring(0, 4));
		int now_mm = Integer.parseInt(now.substring(5, 7));
		int now_dd = Integer.parseInt(now.substring(8, 10));
		int now_hh = Integer.parseInt(now.substring(11, 13));
		int now_mi = Integer.parseInt(now.substring(14, 16));
		int now_ss = Integer.parseInt(now.substring(17, 19));

		// 获取Calendar实例
		GregorianCalendar gcOld = new GregorianCalendar(old_yyyy,
				old_mm - 1, old_dd, old_hh, old_mi, old_ss);
		GregorianCalendar gcNow = new GregorianCalendar(now_yyyy,
				now_mm - 1, now_dd, now_hh, now_mi, now_ss);

		// 两个时间的相隔毫秒数
		// 除以3600000为一小时
		double sa = gcNow.getTimeInMillis() - gcOld.getTimeInMillis();
		return sa / 3600000;

	}
	
	public static void main(String[] args) {
		// Changes the JVM-wide default zone, which every Calendar and SimpleDateFormat created
		// afterwards in this process uses; it takes effect only when the class is run as a
		// program.
		TimeZone local = TimeZone.getTimeZone("Asia/Shanghai");  //默认的时区
		TimeZone.setDefault(local);
		 
	}
}
