/*
 * Button handler that submits the owning firmware view's task when "Start firmware update" is
 * pressed.
 */
package unnamed;

class StartFirmwareListener implements ActionListener {
    final FirmwareUpdateView owner;

    StartFirmwareListener(FirmwareUpdateView view) {
        owner = view;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.submitAction();
    }

}
