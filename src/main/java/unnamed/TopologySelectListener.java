/*
 * Opens the topology branch picker for the edit panel when its Select button is pressed.
 */
package unnamed;

class TopologySelectListener implements ActionListener {
    final DeviceEditPanel editPanel;

    TopologySelectListener(DeviceEditPanel panel) {
        this.editPanel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.editPanel.chooseTopologyBranch();
    }
}
