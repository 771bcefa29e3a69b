package unnamed;

class ModeChangeListener implements ActionListener2 {

    final ContainerWidget panel;
    final DiscoveryWizard owner;

    ModeChangeListener(DiscoveryWizard wizard, ContainerWidget containerPanel) {
        owner = wizard;
        panel = containerPanel;
    }

    @Override
    public void actionPerformed(ActionEvent2 selectionEvent) {
        if (owner.selectedMode != owner.modeCombo.getSelectedIndex()) {
            owner.selectedMode = owner.modeCombo.getSelectedIndex();
            owner.discoveryContent.removeChild(panel);
            owner.discoveryContent.setLayout(new SingleChildLayout2());
            owner.discoveryContent.addChild(owner.buildDiscoveryOptionsPanel(owner.selectedMode));
            owner.ipRangeField.select();
            owner.ipRangeField.getRoot().markNeedsLayout();
        }
    }
}
