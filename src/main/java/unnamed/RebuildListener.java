/*
 * When the device type dropdown changes, rebuilds the item being added and the form, then selects
 * the first available field.
 */
package unnamed;

class RebuildListener implements ActionListener {
    final DeviceEditPanel editPanel;

    RebuildListener(DeviceEditPanel panel) {
        this.editPanel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.editPanel.recreateDevice();
        this.editPanel.rebuildContent();
        this.editPanel.refreshFields();
    }
}
