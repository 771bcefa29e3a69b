/*
 * Applies a stored server profile picked from the dropdown: it makes the profile active in the
 * settings and refills the username and password fields from it.
 */
package unnamed;

class ServerProfileSelectionListener implements ActionListener {

    final DiscoveryWizard owner;

    ServerProfileSelectionListener(DiscoveryWizard wizard) {
        owner = wizard;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        DropdownPanel dropdownPanel = (DropdownPanel) selectionEvent.source;
        owner.settings.setActive((StoredRecord) dropdownPanel.getSelectedValue());
        owner.usernameField.setTextAndReset(owner.settings.getName());
        // The password field is filled from getUrl, the same value ConnectRunnable passes as the
        // second credential.
        owner.passwordField.setTextAndReset(owner.settings.getUrl());
    }
}
