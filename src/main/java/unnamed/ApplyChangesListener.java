/*
 * Forwards a press of the panel's Set button to DeviceEditPanel.applyChanges and ignores its
 * boolean result.
 */
package unnamed;

class ApplyChangesListener implements ActionListener {
    final DeviceEditPanel editPanel;

    ApplyChangesListener(DeviceEditPanel panel) {
        this.editPanel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.editPanel.applyChanges();
    }
}
