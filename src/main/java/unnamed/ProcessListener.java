package unnamed;

class ProcessListener implements ActionListener2 {

    final CalendarDialog owner;

    ProcessListener(CalendarDialog calendarDialog) {
        owner = calendarDialog;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        owner.nextMonth();
    }
}
