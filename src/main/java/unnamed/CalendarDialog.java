/*
 * Date picker that shows one month as a grid of day buttons under a header with previous and next
 * arrows. The calendar field holds the shown month and the chosen day, and buildContent rebuilds
 * all children from it. The month methods call buildContent again after moving the calendar by one
 * month. Clicking a day stores it in the calendar, dismisses the dialog and forwards an action to
 * listeners, which then read getSelectedDate or getSelectedDay.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public class CalendarDialog extends Dialog implements ActionListener {
  private Calendar calendar;
  private Date selectedDate;

  public CalendarDialog(String title, int timestamp) {
    super(title);
    selectedDate = TimeUtil.timestampToDate(timestamp);
  }

  public CalendarDialog(String title, Date date) {
    super(title);
    this.selectedDate = date;
  }

  @Override
  public Dialog show(Widget parent) {
    return super.openIn(parent, -1, -1);
  }

  @Override
  protected void initSkin() {
    super.initSkin();
    setCloseable(true);
    setGridLayout(new Margins(0), new Margins(3));
    calendar = Calendar.getInstance();
    // The calendar is created only here, so the getters and month methods need initSkin to have
    // run first.
    calendar.setTime(selectedDate);
    buildContent();
  }

  private void buildContent() {
    // Clearing first lets month navigation rebuild the grid instead of appending a second one.
    children.clear();
    int arrowSize = 23;
    PopupFrame header = new PopupFrame("artwork/status_box_yellow_9.png");
    header.setDrawFirst(true);
    header.setAlpha(0.5F);
    header.setTexture(new Margins(0));
    header.setGridLayout(0, 0);
    header.addCell(
        new ButtonWidget("artwork/arrow_left.png", "Previous Month", new PreviousMonthAction(this))
            .setHeight(arrowSize)
    ).markNewRow();
    SimpleLabel monthLabel =
        new SimpleLabel(TimeUtil.MONTH_NAMES[calendar.get(2)] + ", " + calendar.get(1));
    monthLabel.setFontSize(3);
    header.addCell(monthLabel).stretchX();
    header.addCell(
        new ButtonWidget("artwork/arrow_right.png", "Next Month", new ProcessListener(this))
            .setHeight(arrowSize));
    addCell(header).fillX();
    ContainerWidget grid = new ContainerWidget();
    grid.setGridLayout(new Margins(0), new Margins(1));
    addCell(grid).markNewRow();
    Calendar instance = Calendar.getInstance();
    // Weeks start on Sunday, so DAY_OF_WEEK 1 is the first column and WEEK_OF_MONTH changes at
    // each Sunday.
    instance.setFirstDayOfWeek(1);
    instance.setTime(calendar.getTime());
    // The walk starts at day one of the shown month; the outer loop ends once adding days reaches
    // the next month.
    instance.set(5, 1);
    for (int dayIndex = 0; dayIndex != TimeUtil.DAY_NAMES.length; ++dayIndex) {
      SimpleLabel dayLabel = new SimpleLabel(TimeUtil.DAY_NAMES[dayIndex]);
      if (dayIndex == 0 || dayIndex == TimeUtil.DAY_NAMES.length - 1) {
        dayLabel.setColor(GLColor.RED);
      }
      GridBagProps cell = grid.addCell(dayLabel);
      if (dayIndex == 0) {
        cell.markNewRow();
      }
    }
    // One grid row per week of the displayed month, padded with empty cells
    int startMonth = instance.get(2);
    while (instance.get(2) == startMonth) {
      int startWeek = instance.get(4);
      int weekday = instance.get(7);
      int rowStarted = 0;
      // Adds weekday minus one blank cells; a month starting on Wednesday (weekday 4) gets three
      // blanks before day 1.
      for (int pad = 1; pad != weekday; ++pad) {
        GridBagProps cell = grid.addCell(new SimpleLabel(""));
        // The first cell of each week, whether a blank or a button, opens a new grid row.
        if (rowStarted == 0) {
          cell.markNewRow();
          rowStarted = 1;
        }
      }
      while (instance.get(4) == startWeek) {
        int dayNumber = instance.get(5);
        ButtonWidget dayButton = new ButtonWidget("" + dayNumber);
        dayButton.setHeight(30);
        dayButton.addActionListener((ActionListener) this);
        GridBagProps cell = grid.addCell(dayButton).anchorEast();
        if (rowStarted == 0) {
          cell.markNewRow();
          rowStarted = 1;
        }
        ++weekday;
        // Adding one day of the year also rolls into the next month or year, which ends both loops
        // at the month's end.
        instance.add(6, 1);
      }
      // Fills the rest of a short last week; if the month ends on a Tuesday, weekday is 4 and four
      // blanks follow.
      for (; weekday <= 7; ++weekday) {
        grid.addCell(new SimpleLabel(""));
      }
    }
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    // The button text is the day number, so parsing it recovers the day within the shown month.
    int day = Integer.parseInt(((ButtonWidget) event.source).getText());
    calendar.set(5, day);
    dismiss();
    if (actionListeners != null) {
      ActionEvent forwarded = new ActionEvent(this);
      for (ActionListener listener : actionListeners) {
        listener.actionPerformed(forwarded);
      }
    }
  }

  public int getSelectedDay() {
    // Returns a TimeUtil timestamp of the chosen date, not a day number.
    return TimeUtil.dateToTimestamp(calendar.getTime());
  }

  public Date getSelectedDate() {
    return calendar.getTime();
  }

  public void previousMonth() {
    // Calendar.add clamps the day, so March 31 moves to the last day of February.
    calendar.add(2, -1);
    markNeedsLayout();
    buildContent();
  }

  public void nextMonth() {
    // Clamping also applies here, so January 31 becomes the last day of February.
    calendar.add(2, 1);
    markNeedsLayout();
    buildContent();
  }
}
