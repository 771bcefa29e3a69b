/*
 * Date and/or time input built from child widgets: a date label plus a "..." button that open a
 * calendar dialog, and hour and minute lists. The shown date text is the only store of the date,
 * so every read re-parses that text with the current format. Picking a date or changing hour or
 * minute fires this field's action event.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeField extends ContainerWidget {
    public static final String DATE_PATTERN = "dd MMM yyyy";
    public static final String DATE_TIME_PATTERN = "dd MMM yyyy HH:mm";

    protected boolean hasDate;
    protected boolean hasTime;
    protected LabelWidget dateButton;
    protected ListWidget hourField;
    protected ListWidget minuteField;
    /**
     * Replaced by setDatePattern; getDateTimestamp parses with whichever format is current, so
     * text and format must stay in step.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH);

    public DateTimeField(boolean hasDate, boolean hasTime, int time) {
        this.hasDate = hasDate;
        this.hasTime = hasTime;
        setLayout(new BoxLayout(0, 5));
        if (hasDate) {
            Date date = TimeUtil.timestampToDate(time);
            dateButton = new DateButton(this, dateFormat.format(date), time);
            dateButton.setOffsetX(75);
            dateButton.setLocked(true);
            addChild(dateButton);
            addChild(new ButtonWidget("...").setWidth(30).addActionListener(qt -> showDatePicker(time)));
        }
        if (hasTime) {
            hourField = new ListWidget();
            hourField.setActionListener(qt -> fireAction(new ActionEvent(this)));
            minuteField = new ListWidget();
            minuteField.setActionListener(qt -> fireAction(new ActionEvent(this)));
            int i;
            for (i = 0; i <= 23; i++) {
                // Labels are zero-padded, e.g. 7 gives "07 Hr.", and the Integer value is what
                // selectByValue and getSelectedInteger work with.
                hourField.addItem("" + (i < 10 ? "0" : "") + i + " Hr.", Integer.valueOf(i));
            }
            for (i = 0; i <= 59; i++) {
                minuteField.addItem("" + (i < 10 ? "0" : "") + i + " Min.", Integer.valueOf(i));
            }
            // Example: 45000 seconds into the day gives 45000 / 3600 = 12 hours and 45000 % 3600 /
            // 60 = 30 minutes, selecting "12 Hr." and "30 Min.".
            int secondsOfDay = TimeUtil.secondsOfDay(time);
            int iHrs = secondsOfDay / 3600;
            int iMin = secondsOfDay % 3600 / 60;
            hourField.selectByValue(Integer.valueOf(iHrs));
            minuteField.selectByValue(Integer.valueOf(iMin));
            int w = 80;
            hourField.setOffsetX(w);
            minuteField.setOffsetX(w);
            addChild(hourField);
            addChild(minuteField);

        }
    }

    protected void showDatePicker(int time) {
        // Opens the calendar on the date currently shown if it parses, otherwise on the given
        // time.
        int civ = getDateTimestamp();
        CalendarDialog diag = new CalendarDialog("Select Date", civ != -1 ? civ : time);
        diag.showWithListener(this, a -> {
            dateButton.setTextAndReset(dateFormat.format(diag.getSelectedDate()));
            fireAction(new ActionEvent(this));
        });
    }

    protected int getDateTimestamp() {
        try {
            // Returns -1 when the label text no longer matches the current pattern, e.g. after
            // manual editing.
            return TimeUtil.dateToTimestamp(dateFormat.parse(dateButton.getText()));
        } catch (ParseException e) {
        }
        return -1;
    }

    public void setDatePattern(String sPatt) {
        // The timestamp is read with the old format before the format is replaced; reading after
        // the swap would fail to parse and the label would not be rewritten.
        int iTime = hasDate ? getDateTimestamp() : -1;
        dateFormat = new SimpleDateFormat(sPatt);
        if (iTime != -1) dateButton.setTextAndReset(dateFormat.format(TimeUtil.timestampToDate(iTime)));
    }

    public String getValidationError() {
        String retv = null;
        if (hasDate) {
            if (getDateTimestamp() == -1) retv = "Invalidate date";
        }
        return retv;
    }

    public int getSecondsOfDay() {
        int i = 0;
        // Example: 14:05 contributes 14 * 3600 + 5 * 60 = 50700; when a date is present its
        // timestamp is added, or -1 if the text does not parse.
        if (hasTime) i += hourField.getSelectedInteger() * 3600 + minuteField.getSelectedInteger() * 60;
        if (hasDate) i += getDateTimestamp();
        return i;
    }

}
