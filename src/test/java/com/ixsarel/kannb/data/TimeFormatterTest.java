/*
 * Tests TimeFormatter's relative-time strings at chosen local times of day by changing the JVM
 * default time zone, not the clock. nowAt picks a zone offset that makes the current instant read
 * as the wanted hour and minute, and restoreZone puts the saved zone back after each test.
 */
package com.ixsarel.kannb.data;

import static org.junit.Assert.assertEquals;

import com.ixsarel.kannb.util.TimeFormatter;

import org.junit.After;
import org.junit.Test;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class TimeFormatterTest {
	private final TimeZone saved = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(saved);
	}

	/** Puts the local clock at the given time of day by choosing the zone offset. */
	private static long nowAt(int hour, int minute) {
		long now = System.currentTimeMillis(), day = 86400000L;
		// (hour*60+minute)*60000 is the wanted local time of day in ms, and the extra 30000 puts
		// it at the middle of the minute. Subtracting now % day gives the zone offset needed,
		// which floorMod keeps between 0 and a day. Example: at 10:00 UTC, now % day is 36000000;
		// for 11:05 the target is 39930000, so the offset is 3930000 ms and the local clock reads
		// 11:05:30.
		long offset = Math.floorMod((hour * 60 + minute) * 60000L + 30000 - now % day, day);
		// An offset above half a day is made negative, which keeps the zone within twelve hours
		// either side of UTC.
		TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
		return now;
	}

	@Test
	public void minutesCountAcrossAnHour() {
		long now = nowAt(11, 5);
		// At 11:05:30, ten minutes earlier is 10:55:30, in the previous hour. All three formatters
		// must still give the same ten-minute text.
		assertEquals("10分钟前", TimeFormatter.formatTimeAgo(now - 10 * 60000L));
		assertEquals("10分钟前", TimeFormatter.formatTimeAgoAscii(now - 10 * 60000L));
		assertEquals("10分钟前", TimeFormatter.formatTimeAgoWithSeconds(now - 10 * 60000L));
	}

	@Test
	public void lateLastNightIsYesterdayAfterMidnight() {
		long now = nowAt(1, 10);
		// 80 minutes before 01:10:30 is 23:50:30 on the previous day, so the result must be the
		// yesterday form with that time, not a minute count.
		assertEquals("昨天 23:50", TimeFormatter.formatTimeAgo(now - 80 * 60000L));
	}
}
