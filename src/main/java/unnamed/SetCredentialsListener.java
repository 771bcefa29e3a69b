package unnamed;

/**
 * Applies the typed credentials to the selected rows.
 */
class SetCredentialsListener implements ActionListener2 {
    final DeviceCredentialsDialog owner;

    SetCredentialsListener(DeviceCredentialsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
       owner.applyCredentials();
    }
}
