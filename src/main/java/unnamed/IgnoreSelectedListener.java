/*
 * Forwards the Ignore Selected button press to DeviceCredentialsDialog.confirmIgnore, which asks
 * before acting.
 */
package unnamed;

class IgnoreSelectedListener implements ActionListener {
    final DeviceCredentialsDialog owner;

    IgnoreSelectedListener(DeviceCredentialsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
       owner.confirmIgnore();
    }
}
