/*
 * Forwards the Move or Add button press to DeviceGroupDialog.applyChanges, ignoring the event.
 */
package unnamed;

class DeviceGroupOkListener implements ActionListener {
    final DeviceGroupDialog owner;

    DeviceGroupOkListener(DeviceGroupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
       owner.applyChanges();
    }
}
