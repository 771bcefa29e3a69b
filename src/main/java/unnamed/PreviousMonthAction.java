/*
 * Left-arrow handler that moves the calendar dialog back one month and rebuilds its grid.
 */
package unnamed;

class PreviousMonthAction implements ActionListener {
  final CalendarDialog dialog;

  PreviousMonthAction(CalendarDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    dialog.previousMonth();
  }
}
