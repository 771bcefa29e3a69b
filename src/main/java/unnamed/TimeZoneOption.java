/*
 * Exposes the system time zone as a property stored in system.timezone, which reads as "GMT" when
 * the entry is absent. The choice list depends on firmware. Version 7 firmware passing
 * isFirmwareAtLeast854, or quirky platforms passing isFirmwareAtLeast617, get POSIX TZ strings
 * with daylight saving rules. All other devices get fixed offsets written as "GMT" plus a
 * POSIX-signed hour offset. Both lists hold 32 entries in the same west-to-east order.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneOption extends ConfigProperty {
    public static final String TIMEZONE_KEY = "timezone";

    public TimeZoneOption() {
        this.key = TIMEZONE_KEY;
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("system.timezone", getDefaultValue());
    }

    @Override
    public String getDefaultValue() {
        return "GMT";
    }

    @Override
    public void setValue(String value) {
        device.setConfig("system.timezone", value);
    }

    @Override
    public List<LVPair> getValidValues() {
        List<LVPair> values = new ArrayList<>();
        // Each parenthesised pair must hold as a whole, so version 7 firmware that fails
        // isFirmwareAtLeast854 still gets the full list if it also has platform quirks and passes
        // isFirmwareAtLeast617.
        if ((device.isFirmwareV7OrLater() && device.isFirmwareAtLeast854())
                || (device.hasPlatformQuirks() && device.isFirmwareAtLeast617())) {
            // Values use the POSIX TZ format, where the offset is the hours added to local time to
            // reach UTC, so "GMT+12" is twelve hours behind UTC, which matches its (GMT-12:00)
            // label.
            values.add(new LVPair("GMT+12", "(GMT-12:00) International Date Line West"));
            values.add(new LVPair("SST11", "(GMT-11:00) Midway Island, Samoa"));
            values.add(new LVPair("HST10", "(GMT-10:00) Hawaii"));
            // After the standard name and offset come the daylight name and two Mm.w.d rules; here
            // daylight time starts in month 3, week 2, day 0 (Sunday) and ends in month 11, week
            // 1, each at the default 02:00.
            values.add(new LVPair("AKST9AKDT,M3.2.0,M11.1.0", "(GMT-09:00) Alaska"));
            values.add(new LVPair("PST8PDT,M3.2.0,M11.1.0", "(GMT-08:00) Pacific Standard Time"));
            values.add(new LVPair("MST7MDT,M3.2.0,M11.1.0", "(GMT-07:00) Mountain Standard Time"));
            values.add(new LVPair("CST6CDT,M3.2.0,M11.1.0", "(GMT-06:00) Central Standard Time"));
            values.add(new LVPair("EST5EDT,M3.2.0,M11.1.0", "(GMT-05:00) Eastern Standard Time"));
            // Fractional offsets are written as hh:mm, so "VET4:30" is four and a half hours
            // behind UTC.
            values.add(new LVPair("VET4:30", "(GMT-04:30) Caracas"));
            values.add(new LVPair("AST4", "(GMT-04:00) Eastern Caribbean Time"));
            // A /time suffix moves the switch moment, here to 00:01 local time on both transition
            // dates.
            values.add(new LVPair("NST3:30NDT,M3.2.0/0:01,M11.1.0/0:01", "(GMT-03:30) Newfoundland"));
            values.add(new LVPair("ART3", "(GMT-03:00) Greenland, Buenos Aires"));
            values.add(new LVPair("GST2", "(GMT-02:00) Mid-Atlantic"));
            values.add(new LVPair("CVT1", "(GMT-01:00) Cape Verde Time"));
            // "M3.5.0/1" means the last Sunday of March at 01:00, because week 5 always selects
            // the final such weekday of the month.
            values.add(new LVPair("GMT0BST,M3.5.0/1,M10.5.0", "(GMT) Western Europe Time"));
            values.add(new LVPair("CET-1CEST,M3.5.0,M10.5.0/3", "(GMT+01:00) Central European Time"));
            values.add(new LVPair("EET-2EEST,M3.5.0/3,M10.5.0/4", "(GMT+02:00) Eastern European Time"));
            values.add(new LVPair("AST-3", "(GMT+03:00) Baghdad, Riyadh, St. Petersburg"));
            // The n/time form counts zero-based days of the year including 29 February, so
            // daylight time runs from day 80 to day 264, each at 00:00.
            values.add(new LVPair("IRST-3:30IRDT,80/0,264/0", "(GMT+03:30) Tehran"));
            values.add(new LVPair("GST-4", "(GMT+04:00) Abu Dhabi, Muscat, Baku, Tbilisi"));
            values.add(new LVPair("AFT-4:30", "(GMT+04:30) Kabul"));
            values.add(new LVPair("YEKT-5YEKST,M3.5.0,M10.5.0/3", "(GMT+05:00) Ekaterinburg, Islamabad, Karachi, Tashkent"));
            values.add(new LVPair("IST-5:30", "(GMT+05:30) Bombay, Calcutta, Madras, New Delhi"));
            values.add(new LVPair("NPT-5:45", "(GMT+05:45) Kathmandu"));
            values.add(new LVPair("BDT-6", "(GMT+06:00) Almaty, Dhaka, Colombo"));
            values.add(new LVPair("WIT-7", "(GMT+07:00) Bangkok, Hanoi, Jakarta"));
            values.add(new LVPair("WST-8", "(GMT+08:00) Beijing, Perth, Singapore, Hong Kong"));
            values.add(new LVPair("JST-9", "(GMT+09:00) Tokyo, Seoul, Osaka, Sapporo, Yakutsk"));
            // Southern hemisphere rules start daylight time in month 10 and end it in month 4, so
            // the start date comes later in the calendar year than the end.
            values.add(new LVPair("CST-9:30CST,M10.1.0,M4.1.0/3", "(GMT+09:30) Adelaide, Darwin"));
            values.add(new LVPair("EST-10", "(GMT+10:00) Eastern Australia, Guam, Vladivostok"));
            values.add(new LVPair("MAGT-11MAGST,M3.5.0,M10.5.0/3", "(GMT+11:00) Magadan, Solomon Islands, New Caledonia"));
            values.add(new LVPair("NZST-12NZDT,M9.5.0,M4.1.0/3", "(GMT+12:00) Auckland, Wellington, Fiji, Kamchatka"));
        } else {
            // The fallback list keeps the same places but stores bare offsets with no daylight
            // rule, e.g. "GMT-5:30" is five and a half hours ahead of UTC.
            values.add(new LVPair("GMT+12", "(GMT-12:00) International Date Line West"));
            values.add(new LVPair("GMT+11", "GMT-11:00) Midway Island, Samoa"));
            values.add(new LVPair("GMT+10", "GMT-10:00) Hawaii"));
            values.add(new LVPair("GMT+9", "GMT-09:00) Alaska"));
            values.add(new LVPair("GMT+8", "GMT-08:00) Pacific Standard Time"));
            values.add(new LVPair("GMT+7", "GMT-07:00) Mountain Standard Time"));
            values.add(new LVPair("GMT+6", "GMT-06:00) Central Standard Time"));
            values.add(new LVPair("GMT+5", "GMT-05:00) Eastern Standard Time"));
            values.add(new LVPair("GMT+4:30", "GMT-04:30) Caracas"));
            values.add(new LVPair("GMT+4", "GMT-04:00) Eastern Caribbean Time"));
            values.add(new LVPair("GMT+3:30", "GMT-03:30) Newfoundland"));
            values.add(new LVPair("GMT+3", "GMT-03:00) Greenland, Buenos Aires"));
            values.add(new LVPair("GMT+2", "GMT-02:00) Mid-Atlantic"));
            values.add(new LVPair("GMT+1", "GMT-01:00) Cape Verde Time"));
            // The default "GMT" is the zero-offset entry of this list.
            values.add(new LVPair("GMT", "(GMT) Western Europe Time"));
            values.add(new LVPair("GMT-1", "GMT+01:00) Central European Time"));
            values.add(new LVPair("GMT-2", "GMT+02:00) Eastern European Time"));
            values.add(new LVPair("GMT-3", "GMT+03:00) Baghdad, Riyadh, St. Petersburg"));
            values.add(new LVPair("GMT-3:30", "GMT+03:30) Tehran"));
            values.add(new LVPair("GMT-4", "GMT+04:00) Abu Dhabi, Muscat, Baku, Tbilisi"));
            values.add(new LVPair("GMT-4:30", "GMT+04:30) Kabul"));
            values.add(new LVPair("GMT-5", "GMT+05:00) Ekaterinburg, Islamabad, Karachi, Tashkent"));
            values.add(new LVPair("GMT-5:30", "GMT+05:30) Bombay, Calcutta, Madras, New Delhi"));
            values.add(new LVPair("GMT-5:45", "GMT+05:45) Kathmandu"));
            values.add(new LVPair("GMT-6", "GMT+06:00) Almaty, Dhaka, Colombo"));
            values.add(new LVPair("GMT-7", "GMT+07:00) Bangkok, Hanoi, Jakarta"));
            values.add(new LVPair("GMT-8", "GMT+08:00) Beijing, Perth, Singapore, Hong Kong"));
            values.add(new LVPair("GMT-9", "GMT+09:00) Tokyo, Seoul, Osaka, Sapporo, Yakutsk"));
            values.add(new LVPair("GMT-9:30", "GMT+09:30) Adelaide, Darwin"));
            values.add(new LVPair("GMT-10", "GMT+10:00) Eastern Australia, Guam, Vladivostok"));
            values.add(new LVPair("GMT-11", "GMT+11:00) Magadan, Solomon Islands, New Caledonia"));
            values.add(new LVPair("GMT-12", "GMT+12:00) Auckland, Wellington, Fiji, Kamchatka"));
        }
        return values;
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return true;
    }

    @Override
    public boolean hasStaticValidValues() {
        return true;
    }

    @Override
    public String getLabel() {
        return "Time Zone";
    }
}
