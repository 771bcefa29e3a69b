/*
 * Turns integer timestamps into date text through TimeUtil.timestampToDate, either with static
 * helpers or as a ValueFormatter bound to one pattern. The static helpers share two prebuilt
 * formats, while formatWithPattern builds a new format on each call.
 */
package unnamed;

import java.text.SimpleDateFormat;

public class DateFormatter implements ValueFormatter {

    public static final String DATE_TIME_PATTERN = "yyyy.MM.dd HH:mm:ss";
    public static final String DATE_MINUTE_PATTERN = "yyyy.MM.dd HH:mm";

    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    private static final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    public static String formatDateTime(int time) {
        return dateTimeFormat.format(TimeUtil.timestampToDate(time));
    }

    public static String formatMinute(int time) {
        return minuteFormat.format(TimeUtil.timestampToDate(time));
    }

    /**
     * A time of 0 yields an empty string; any other value is formatted with a freshly built
     * pattern.
     */
    public static String formatWithPattern(int time, String pattern) {
        if (time == 0) {
            return "";
        } else {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            return format.format(TimeUtil.timestampToDate(time));
        }
    }

    private SimpleDateFormat formatter;

    public DateFormatter(String pattern) {
        this.formatter = new SimpleDateFormat(pattern);
    }

    @Override
    public String formatValue(Object obj) {
        // The value must be an Integer: another type throws ClassCastException and null fails on
        // unboxing, while 0 gives an empty cell.
        return ((Integer) obj != 0) ? formatter.format(TimeUtil.timestampToDate((Integer) obj)) : "";
    }
}
