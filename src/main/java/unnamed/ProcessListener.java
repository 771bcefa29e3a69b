/*
 * Button action that moves the calendar dialog on to the next month.
 */
package unnamed;

class ProcessListener implements ActionListener {

    final CalendarDialog owner;

    ProcessListener(CalendarDialog calendarDialog) {
        owner = calendarDialog;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        owner.nextMonth();
    }
}
