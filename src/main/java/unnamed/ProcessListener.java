package unnamed;

class ProcessListener implements Action {

    final CalendarDialog owner;

    ProcessListener(CalendarDialog calendarDialog) {
        owner = calendarDialog;
    }

    @Override
    public void actionPerformed(SelectionEvent selectionEvent) {
        owner.nextMonth();
    }
}
