/*
 * Logs the time read from the time-of-day dialog; the time is read when the action fires, not when
 * the listener is built.
 */
package unnamed;

class TimePickedListener implements ActionListener {
    
    final AirControlTestSuite owner;
    final TimeOfDayDialog timeDialog;
    
    TimePickedListener(AirControlTestSuite owner, TimeOfDayDialog timeDialog) {
        this.owner = owner;
        this.timeDialog = timeDialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        AirControlTestSuite.log("Picked time " + timeDialog.getTime());
    }
    
}
