/*
 * Works out the daylight-saving start and end moments of a named time zone for a given year. The
 * constructor reads the zone's rule values out of the text of java.util.TimeZone.toString() into
 * int fields. getTransitionTime then takes the start or end set of those values and resolves the
 * day of the month with getDate, which uses getNthWeekday or getWeekdayRelative. getTimestamp
 * turns that date and the millisecond time of day into epoch milliseconds in an ICU zone, and the
 * result is then adjusted for the rule's time mode. Any value missing from the text stays 0.
 */
package com.prilevel.arsys.goat.tools;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;

import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimezoneInfo {
	/**
	 * Raw offset from UTC in milliseconds, subtracted when the rule time is in standard time.
	 */
	int offset;
	int startMode;
	int startMonth;
	int startDay;
	int startDayOfWeek;
	int startTime;
	int startTimeMode;
	int endMonth;
	int endDay;
	int endDayOfWeek;
	int endTime;
	int endMode;
	int endTimeMode;
	/**
	 * Parsed from the rule text, but getTransitionTime subtracts timezone.getDSTSavings() instead.
	 */
	public int dstSavings;
	TimeZone timezone;
	/**
	 * Values compared against the parsed startTimeMode or endTimeMode.
	 */
	static int WALL_TIME = 0;
	static int STANDARD_TIME = 1;
	static int UTC_TIME = 2;
	/**
	 * Values for the type argument of getTransitionTime; any value other than START_TIME selects
	 * the end rule.
	 */
	public static int START_TIME = 0;
	public static int END_TIME = 1;

	public TimezoneInfo(String tz) {
		timezone = TimeZone.getTimeZone(tz);
		String tzRules = timezone.toString();
		offset = timezone.getRawOffset();
		// Because .* is greedy, group 2 is the last bracketed list after "lastRule=". With no
		// match, every rule field stays 0.
		Pattern lastRuleRegExp = Pattern
				.compile("(lastRule=.*\\[)([^\\]]*)(\\])");
		Matcher m = lastRuleRegExp.matcher(tzRules);
		if (m.find()) {
			String rulesStr = m.group(2);
			if (rulesStr != null) {
				String[] rules = rulesStr.split(",");
				for (int i = 0; i < rules.length; i++) {
					// Keys not listed below are ignored. A non-numeric value throws
					// NumberFormatException.
					String[] KeyValPair = rules[i].split("=");
					if (KeyValPair[0].equals("dstSavings")) {
						this.dstSavings = Integer.parseInt(KeyValPair[1]);
					} else if (KeyValPair[0].equals("startMode")) {
						this.startMode = Integer.parseInt(KeyValPair[1]);
					} else if (KeyValPair[0].equals("startMonth")) {
						this.startMonth = Integer.parseInt(KeyValPair[1]);
					} else if (KeyValPair[0].equals("startDay")) {
						this.startDay = Integer.parseInt(KeyValPair[1]);
					} else if (KeyValPair[0].equals("startDayOfWeek")) {
						this.startDayOfWeek = Integer.parseInt(KeyValPair[1]);
					} else if (KeyValPair[0].equals("startTime")) {
						this.startTime = Integer.parseInt(KeyValPair[1]);
					} else if (KeyValPair[0].equals("startTimeMode")) {
						this.startTimeMode = Integer.parseInt(KeyValPair[1]);
					} else if (KeyValPair[0].equals("endMonth")) {
						this.endMonth = Integer.parseInt(KeyValPair[1]);
					} else if (KeyValPair[0].equals("endDay")) {
						this.endDay = Integer.parseInt(KeyValPair[1]);
					} else if (KeyValPair[0].equals("endDayOfWeek")) {
						this.endDayOfWeek = Integer.parseInt(KeyValPair[1]);
					} else if (KeyValPair[0].equals("endTime")) {
						this.endTime = Integer.parseInt(KeyValPair[1]);
					} else if (KeyValPair[0].equals("endMode")) {
						this.endMode = Integer.parseInt(KeyValPair[1]);
					} else if (KeyValPair[0].equals("endTimeMode")) {
						this.endTimeMode = Integer.parseInt(KeyValPair[1]);
					}
				}
			}
		}

	}

	public long getTransitionTime(int year, int type) throws Exception {
		int month;
		int day;
		int dayOfWeek;
		int time;
		int mode;
		int timeMode;
		if (type == TimezoneInfo.START_TIME) {
			month = this.startMonth;
			day = this.startDay;
			dayOfWeek = this.startDayOfWeek;
			time = this.startTime;
			mode = this.startMode;
			timeMode = this.startTimeMode;
		} else {
			month = this.endMonth;
			day = this.endDay;
			dayOfWeek = this.endDayOfWeek;
			time = this.endTime;
			mode = this.endMode;
			timeMode = this.endTimeMode;
		}
		long ts;
		// In UTC mode the time is read directly on a GMT calendar.
		if (timeMode == TimezoneInfo.UTC_TIME) {
			ts = getTimestamp(year, month, day, dayOfWeek, time, mode,
					com.ibm.icu.util.TimeZone.getTimeZone("GMT"));
		} else if (timeMode == TimezoneInfo.WALL_TIME) {
			ts = getTimestamp(year, month, day, dayOfWeek, time, mode,
					com.ibm.icu.util.TimeZone.getTimeZone(this.timezone.getID()));
			// A wall-clock start is read in standard time, as the zone keeps before DST starts. A
			// wall-clock end is read in DST, so the end moment has the DST savings subtracted.
			if (type == TimezoneInfo.END_TIME) {
				ts -= this.timezone.getDSTSavings();
			}
		} else {
			// Standard mode builds the time in GMT and then shifts it by the raw offset. With an
			// offset of -18000000 and a time of 7200000, 02:00 GMT minus -5h gives 07:00 UTC.
			ts = getTimestamp(year, month, day, dayOfWeek, time, mode,
					com.ibm.icu.util.TimeZone.getTimeZone("GMT"));
			ts -= this.offset;
		}
		return ts;

	}

	private long getTimestamp(int year, int month, int day, int dayOfWeek,
			int time, int mode, com.ibm.icu.util.TimeZone tz) throws Exception {
		int date = this.getDate(year, month, day, dayOfWeek, mode);
		Calendar cal = Calendar.getInstance(tz);
		// Time is milliseconds of the day. For example, 5400000 gives hr 1 and min 30, and any
		// seconds and milliseconds are dropped.
		int hr = (int) Math.floor(time / 3600000);
		int min = (time - hr * 3600000) / 60000;
		cal.set(year, month, date, hr, min, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	private int getDate(int year, int month, int day, int dayOfWeek, int mode)
			throws Exception {
		int date = 0;
		// Mode 1 is a fixed date, mode 2 is the nth weekday, and mode 3 is the first dayOfWeek on
		// or after day. Any other mode looks on or before day, passing -day so that
		// getWeekdayRelative takes its backward branch.
		if (mode == 1) {
			date = day;
		} else if (mode == 2) {
			date = getNthWeekday(year, month, day, dayOfWeek);
		} else if (mode == 3) {
			date = getWeekdayRelative(year, month, day, dayOfWeek);
		} else {
			date = getWeekdayRelative(year, month, -day, dayOfWeek);
		}
		return date;
	}

	private int getNthWeekday(int year, int month, int weekNum, int dayOfWeek)
			throws Exception {
		// Used only to read DAY_OF_WEEK for each date of the month.
		Calendar cal = new GregorianCalendar();
		int currWeekNum = 0;
		// Counts matching weekdays from the 1st onward. In a month starting on a Friday, weekNum 2
		// for Sunday sees Sundays on the 3rd and 10th and returns 10.
		if (weekNum > 0) {
			for (int i = 1; i <= monthLen(year, month); i++) {
				cal.set(year, month, i);
				int currDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
				if (currDayOfWeek == dayOfWeek)
					currWeekNum++;
				if (weekNum == currWeekNum) {
					return i;
				}
			}
		} else {
			// A negative weekNum counts back from the month's end, so -1 gives the last
			// occurrence.
			weekNum = -weekNum;
			for (int i = monthLen(year, month); i > 0; i--) {
				cal.set(year, month, i);
				int currDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
				if (currDayOfWeek == dayOfWeek)
					currWeekNum++;
				if (weekNum == currWeekNum) {
					return i;
				}
			}
		}

		// Reached when the month has fewer occurrences than asked for. The message shows weekNum
		// after any negation.
		throw new Exception("Cannot find correct day for => year:" + year
				+ " month" + month + " weekNum" + weekNum + " dayOfWeek"
				+ dayOfWeek);
	}

	private int getWeekdayRelative(int year, int month, int startDay,
			int dayOfWeek) throws Exception {
		Calendar cal = new GregorianCalendar();
		// Scans forward from startDay to the month's end. For example, startDay 30 in a 30-day
		// month throws unless the 30th is the weekday.
		if (startDay > 0) {
			for (int i = startDay; i <= monthLen(year, month); i++) {
				cal.set(year, month, i);
				int currDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
				if (currDayOfWeek == dayOfWeek) {
					return i;
				}
			}
		} else {
			// Scans backward from startDay to the 1st.
			startDay = -startDay;
			for (int i = startDay; i > 0; i--) {
				cal.set(year, month, i);
				int currDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
				if (currDayOfWeek == dayOfWeek) {
					return i;
				}
			}
		}
		throw new Exception(
				"getWeekdayAfter():: Cannot find correct day for => year:"
						+ year + " month" + month + " startDay" + startDay
						+ " dayOfWeek" + dayOfWeek);
	}

	/**
	 * Indexed by Calendar's zero-based month. February is listed with 29 days, and monthLen(year,
	 * month) gives it 28 outside leap years.
	 */
	private static final int[] monthLen = { 31, 29, 31, 30, 31, 30, 31, 31, 30,
			31, 30, 31 };

	private static int monthLen(int year, int month) {
		// Uses GregorianCalendar's leap-year rule for February. Every other month comes straight
		// from the table.
		return month == Calendar.FEBRUARY && !new GregorianCalendar().isLeapYear(year) ? 28 : monthLen[month];
	}

}
