/*
 * Reacts to the override-server checkbox. It removes any server address and port rows, resets the
 * grid data of every remaining child, and lets updateServerFields add the rows again when the box
 * is checked.
 */
package unnamed;

class ServerOverrideListener implements ActionListener {
    final DeviceEditPanel editPanel;

    ServerOverrideListener(DeviceEditPanel panel) {
        this.editPanel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (this.editPanel.serverAddressField != null) {
            this.editPanel.contentPanel.removeChild(this.editPanel.serverAddressLabel);
            this.editPanel.contentPanel.removeChild(this.editPanel.serverAddressField);
            this.editPanel.contentPanel.removeChild(this.editPanel.serverPortLabel);
            this.editPanel.contentPanel.removeChild(this.editPanel.serverPortField);
            this.editPanel.serverAddressLabel = null;
            this.editPanel.serverAddressField = null;
            this.editPanel.serverPortLabel = null;
            this.editPanel.serverPortField = null;
        }

        // Each child's grid data is reset before the grid layout is set again, so the cells are
        // placed anew after the removal.
        for (Widget child : this.editPanel.contentPanel.getChildWidgets()) {
            ((GridBagProps) child.getLayoutData()).resetGrid();
        }

        this.editPanel.contentPanel.setGridLayout(new Margins(5), new Margins(3));
        this.editPanel.updateServerFields();
        this.editPanel.contentPanel.getParent().markNeedsLayout();
        // serverAddressLabel is non-null here only when the box is checked, because
        // updateServerFields just created it.
        if (this.editPanel.overrideServerCheckBox.isChecked()) {
            this.editPanel.serverAddressLabel.select();
        }

        this.editPanel.markNeedsLayout();
    }
}
