package unnamed;

/**
 * The Set button of a time-of-day dialog: validates and applies the entered time.
 */
class SetTimeListener implements ActionListener {

    final TimeOfDayDialog dialog;

    SetTimeListener(TimeOfDayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.onSet();
    }
}
