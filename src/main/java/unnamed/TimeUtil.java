package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Timestamps are int seconds since 1970-01-01 GMT. A client keeps the skew between the server's
 * clock and its own, so that "now" there is the server's now.
 */
public class TimeUtil {
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String MINUTE_FORMAT = "yyyy-MM-dd HH:mm";
	public static final String FILE_STAMP_FORMAT = "yyyy-MM-dd_HH-mm-ss";
	public static final String[] DAY_NAMES = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
	public static final String[] MONTH_NAMES = { "January", "February", "March", "April", "May", "June", "July",
			"August", "September", "October", "November", "December" };

	/** The timestamp of the last {@link #updateTimestamp}, shared by evaluations that must agree on now. */
	public static volatile int currentTimestamp = nowSeconds();
	/** Local seconds since midnight at the last {@link #updateSecondsSinceMidnight}. */
	public static volatile int secondsSinceMidnight;
	/** Server clock minus this clock, in seconds. */
	private static volatile int clockSkew;

	public static void init() {
		refreshClock();
	}

	public static void setClockSkew(int seconds) {
		clockSkew = seconds;
	}

	/** Updates {@link #currentTimestamp} and {@link #secondsSinceMidnight}. */
	public static void refreshClock() {
		updateTimestamp();
		updateSecondsSinceMidnight();
	}

	public static void updateTimestamp() {
		currentTimestamp = nowSecondsWithSkew();
	}

	public static void updateSecondsSinceMidnight() {
		secondsSinceMidnight = secondsOfDay(nowSecondsWithSkew());
	}

	public static int nowSeconds() {
		return millisToTimestamp(System.currentTimeMillis());
	}

	public static int now() {
		return nowSeconds();
	}

	public static int nowSecondsWithSkew() {
		return nowSeconds() + clockSkew;
	}

	public static long nowMillisWithSkew() {
		return System.currentTimeMillis() + clockSkew * 1000L;
	}

	/** Now with skew, down to the whole minute. */
	public static int nowRounded() {
		int now = nowSecondsWithSkew();
		return now - now % 60;
	}

	/** The timestamp of the last local midnight, by the skewed clock. */
	public static int todayStartTimestamp() {
		int now = nowSecondsWithSkew();
		return now - secondsOfDay(now);
	}

	public static int millisToTimestamp(long millis) {
		return (int) (millis / 1000);
	}

	public static int toSeconds(long millis) {
		return millisToTimestamp(millis);
	}

	/** The timestamp as long seconds since 1970; times 1000 it gives milliseconds. */
	public static long timestampToSeconds(int timestamp) {
		return timestamp;
	}

	/** A server timestamp in this clock's seconds; times 1000 it gives milliseconds. */
	public static long timestampToSecondsWithSkew(int timestamp) {
		return (long) timestamp - clockSkew;
	}

	public static Date timestampToDate(int timestamp) {
		return new Date(timestamp * 1000L);
	}

	public static Date toDate(int timestamp) {
		return timestampToDate(timestamp);
	}

	public static int dateToTimestamp(Date date) {
		return millisToTimestamp(date.getTime());
	}

	/** Local seconds since the midnight before the timestamp. */
	public static int secondsOfDay(int timestamp) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timestamp * 1000L);
		return cal.get(Calendar.HOUR_OF_DAY) * 3600 + cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND);
	}

	public static String formatTimestampWith(int timestamp, String pattern) {
		return new SimpleDateFormat(pattern).format(timestampToDate(timestamp));
	}

	public static String formatTimestamp(int timestamp) {
		return formatTimestampWith(timestamp, DATE_TIME_FORMAT);
	}

	public static String formatNow() {
		return formatTimestamp(nowSeconds());
	}
}
