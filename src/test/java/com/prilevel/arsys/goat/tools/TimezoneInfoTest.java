package com.prilevel.arsys.goat.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.Instant;
import java.util.Calendar;

import org.junit.jupiter.api.Test;

class TimezoneInfoTest {

	private static long start(TimezoneInfo info, int year) throws Exception {
		return info.getTransitionTime(year, TimezoneInfo.START_TIME) / 1000 * 1000;
	}

	@Test
	void findsTheRuleDayAndHour() throws Exception {
		assertEquals(Instant.parse("2008-03-09T07:00:00Z").toEpochMilli(),
				start(new TimezoneInfo("America/New_York"), 2008));

		// a rule read in UTC at 01:00, as java.util.SimpleTimeZone gives it
		TimezoneInfo rule = new TimezoneInfo("UTC");
		rule.startTimeMode = TimezoneInfo.UTC_TIME;
		rule.startTime = 3600000;
		rule.startDayOfWeek = Calendar.SUNDAY;
		rule.startMode = 2;
		rule.startMonth = Calendar.MARCH;
		rule.startDay = 5; // fifth Sunday of March 2024 is its last day
		assertEquals(Instant.parse("2024-03-31T01:00:00Z").toEpochMilli(), start(rule, 2024));
		rule.startMonth = Calendar.FEBRUARY;
		rule.startDay = -1; // last Sunday of February 2026, a common year
		assertEquals(Instant.parse("2026-02-22T01:00:00Z").toEpochMilli(), start(rule, 2026));
	}
}
