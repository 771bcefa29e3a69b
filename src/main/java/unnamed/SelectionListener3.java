package unnamed;

class SelectionListener3 implements ActionListener2 {

    final DiscoveryWizard owner;

    SelectionListener3(DiscoveryWizard wizard) {
        owner = wizard;
    }

    @Override
    public void actionPerformed(ActionEvent2 selectionEvent) {
        DropdownPanel dropdownPanel = (DropdownPanel) selectionEvent.source;
        owner.settings.setActive((StoredRecord) dropdownPanel.getSelectedValue());
        owner.usernameField.setTextAndReset(owner.settings.getName());
        owner.passwordField.setTextAndReset(owner.settings.getUrl());
    }
}
