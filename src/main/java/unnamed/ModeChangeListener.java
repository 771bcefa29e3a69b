/*
 * Responds to the discovery mode dropdown by replacing the options panel with one built for the
 * newly selected mode.
 */
package unnamed;

class ModeChangeListener implements ActionListener {

    final ContainerWidget panel;
    final DiscoveryWizard owner;

    ModeChangeListener(DiscoveryWizard wizard, ContainerWidget containerPanel) {
        owner = wizard;
        panel = containerPanel;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        // The panel is rebuilt only when the index actually changed, so picking the current mode
        // again keeps the panel and its input.
        if (owner.selectedMode != owner.modeCombo.getSelectedIndex()) {
            owner.selectedMode = owner.modeCombo.getSelectedIndex();
            // The panel passed in at construction is removed; ipRangeField is then selected and
            // the root is marked for layout.
            owner.discoveryContent.removeChild(panel);
            owner.discoveryContent.setLayout(new FillLayout());
            owner.discoveryContent.addChild(owner.buildDiscoveryOptionsPanel(owner.selectedMode));
            owner.ipRangeField.select();
            owner.ipRangeField.getRoot().markNeedsLayout();
        }
    }
}
