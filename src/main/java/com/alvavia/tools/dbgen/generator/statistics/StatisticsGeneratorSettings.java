/*
 * Turns the from and till settings into timestamps. It accepts a dd/MM/yyyy date, the word now, or
 * a number followed by a unit letter d, m or y, meaning that many days, months or years before the
 * current time. Any other input throws RuntimeException.
 */
package com.alvavia.tools.dbgen.generator.statistics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.TimeUtil;

public class StatisticsGeneratorSettings {
    private static final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
    private Pattern pattern = Pattern.compile("(\\d{2}/\\d{2}/\\d{4})|(now)|(-?\\d+)\\W*(.)");
    private String from = "now";
    private String till = "now";

    public String getTill() {
        return till;
    }

    public void setTill(String till) {
        this.till = till;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int parseValue(String value) {
        Matcher matcher = pattern.matcher(value);
        // find looks for a match anywhere in the value, and the alternatives are tried left to
        // right, so the first one that fits fills group 1, group 2, or groups 3 and 4.
        if (matcher.find()) {

            // date string provided
            String dateString = matcher.group(1);
            if (dateString != null && !dateString.isEmpty()) {
                try {
                    return TimeUtil.dateToTimestamp(format.parse(dateString));
                } catch (ParseException e) {
                    throw new RuntimeException("Invalid statistic settings value " + value);
                }
            }

            // 'now' reference provided without prefix
            String nowString = matcher.group(2);
            if (nowString != null && !nowString.isEmpty()) {
                return TimeUtil.nowSecondsWithSkew();
            }

            // period reference provided
            try {
                // A count too large for an int throws NumberFormatException, which is caught so
                // the value falls through to the final invalid-value exception.
                int periodValue = Integer.parseInt(matcher.group(3));
                periodValue = periodValue > 0 ? -periodValue : periodValue; // make period negative
                int periodType;
                // The unit letter is matched case-insensitively, and m means months. For example,
                // "7 d" gives 7 days back and "-2M" gives 2 months back.
                switch (matcher.group(4).toLowerCase()) {
                    case "d":
                        periodType = Calendar.DAY_OF_YEAR;
                        break;
                    case "m":
                        periodType = Calendar.MONTH;
                        break;
                    case "y":
                        periodType = Calendar.YEAR;
                        break;
                    default:
                        throw new RuntimeException("Invalid statistic settings value " + value);
                }

                Calendar cal = Calendar.getInstance();
                cal.add(periodType, periodValue);
                return TimeUtil.millisToTimestamp(cal.getTimeInMillis());
            } catch (NumberFormatException e) {
                // do nothing
            }
        }
        throw new RuntimeException("Invalid statistic settings value " + value);
    }
}
