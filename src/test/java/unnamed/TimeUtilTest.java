package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

class TimeUtilTest {

	@Test
	void secondsOfDayCountFromLocalMidnight() {
		Calendar cal = Calendar.getInstance();
		cal.set(2024, Calendar.MARCH, 5, 12, 45, 30);
		int timestamp = TimeUtil.dateToTimestamp(cal.getTime());
		assertEquals(12 * 3600 + 45 * 60 + 30, TimeUtil.secondsOfDay(timestamp));
	}

	@Test
	void theSkewMovesNowToTheServerClock() {
		TimeUtil.setClockSkew(3600);
		try {
			assertEquals(TimeUtil.nowSeconds() + 3600, TimeUtil.nowSecondsWithSkew(), 1);
			assertEquals(0, TimeUtil.secondsOfDay(TimeUtil.todayStartTimestamp()));
		} finally {
			TimeUtil.setClockSkew(0);
		}
	}
}
