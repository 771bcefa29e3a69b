package com.alvavia.ac.backend.tracking.policy.removal;

import com.google.gson.annotations.Expose;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;

/**
 * A count of days, weeks or months, persisted under field ids 5 and 6.
 */
public class TimeInterval implements BinarySerializable {

	@Expose private int time;
	@Expose private String timeUnit = TimeInterval.MONTHS;

	public static final String DAYS = "DAYS";
	public static final String WEEKS = "WEEKS";
	public static final String MONTHS = "MONTHS";

	/**
	 * Holds state across calls, because the MONTHS case moves it back on every call.
	 */
	private Calendar calendar = Calendar.getInstance();

	public TimeInterval() { }

	public TimeInterval(int time, String timeUnit) {
		this.time = time;
		this.timeUnit = timeUnit;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public String getTimeUnit() {
		return timeUnit;
	}

	public void setTimeUnit(String timeUnit) {
		this.timeUnit = timeUnit;
	}

	/**
	 * Calculates the time period in milliseconds for this interval.
	 *
	 * For months the calendar is moved back by this interval on each call
	 * (uses calendar.add()).
	 *
	 * @return	The corresponding time period of this interval in milliseconds.
	 */
	public long getPeriodInMillis() {

		// A null unit throws NullPointerException from the switch on a String; an unknown unit
		// throws RuntimeException.
		switch (timeUnit) {
		case TimeInterval.DAYS:
			// number of days to millis
			return TimeUnit.DAYS.toMillis(1) * time;

		case TimeInterval.WEEKS:
			// For example, 2 weeks gives 604800000 * 2 = 1209600000 ms.
			return TimeUnit.DAYS.toMillis(7) * time;

		// Month lengths vary, so the period is measured on the calendar. A second call starts from
		// the already shifted date and may return a different value.
		case TimeInterval.MONTHS:
			long currentTime = calendar.getTimeInMillis();
			calendar.add(Calendar.MONTH, - time);

			return currentTime - calendar.getTimeInMillis();

		default:
			throw new RuntimeException("TimeUnit " + timeUnit + " not supported.");
		}
	}

	/*
	 *  Binary Serialization Methods
	 */

	@Override
	public void saveAsBinary(final BinaryCodec writer) {
		writer.writeInt(time, 5);
		writer.writeString(timeUnit, 6);
	}

	@Override
	public void loadFromBinary(final BinaryCodec reader) {
		time = reader.readInt(5);
		timeUnit = reader.readString(6);
	}

}
