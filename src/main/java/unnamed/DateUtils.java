/*
 * Shifts Date values by seconds, minutes, hours or milliseconds by adding to their
 * epoch-millisecond count, and measures the gap between two dates. It also formats and parses text
 * through one shared year.month.day hour:minute:second pattern.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

	public static Date addSeconds(Date d, int seconds) {
		long time = d.getTime();
		// The 1000L literal makes the product a long, so a count such as 3,000,000 seconds yields
		// 3,000,000,000 ms without int overflow.
		time += seconds * 1000L;
		return new Date(time);
	}

	public static Date addMinutes(Date d, int minutes) {
		long time = d.getTime();
		time += minutes * 1000L * 60;
		return new Date(time);
	}

	public static Date addHours(Date d, int hours) {
		long time = d.getTime();
		time += hours * 3600L * 1000;
		return new Date(time);
	}

	public static String format(Date date) {
		return dateFormat.format(date);
	}

	public static String formatMillis(long millis) {
		return dateFormat.format(new Date(millis));
	}
	
	public static Date addMillis(Date date, long millis) {
		return new Date(date.getTime() + millis);
	}

	public static long millisBetween(Date startDate, Date endDate) {
		return endDate.getTime() - startDate.getTime();
	}

	public static Date parse(String s) {
		try {
			return dateFormat.parse(s);
		}
		catch (Throwable t) {
			// Parse errors are rethrown unchecked, so callers need no throws clause.
			throw new RuntimeException(t);
		}
	}

}
