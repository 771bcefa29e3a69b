/*
 * Forwards the Set Credentials button press to DeviceCredentialsDialog.applyCredentials,
 * discarding its boolean result.
 */
package unnamed;

class SetCredentialsListener implements ActionListener {
    final DeviceCredentialsDialog owner;

    SetCredentialsListener(DeviceCredentialsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
       owner.applyCredentials();
    }
}
