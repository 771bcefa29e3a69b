/*
 * Forwards the Apply button's action to the properties dialog, which validates the panel, records
 * the edited devices and closes.
 */
package unnamed;

class ApplyListener implements ActionListener {

    final DevicePropertiesDialog owner;

    ApplyListener(DevicePropertiesDialog dialog) {
        owner = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        owner.applySelection();
    }

}
