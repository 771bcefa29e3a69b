/*
 * Logs the calendar dialog's selected date; the date is read when the action fires, not when the
 * listener is built.
 */
package unnamed;

class DayPickedListener implements ActionListener {

    final AirControlTestSuite owner;
    final CalendarDialog calendar;

    DayPickedListener(AirControlTestSuite owner, CalendarDialog calendar) {
        this.owner = owner;
        this.calendar = calendar;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        AirControlTestSuite.log("Picked day " + calendar.getSelectedDate());
    }
}
