/*
 * For each selected row of the owner's device table, requests a host key reset, clears the
 * auth-failed and host-key-rejected flags and marks the host key trusted.
 */
package unnamed;

import java.util.HashSet;

class ResetNodeStatesAction implements ActionListener {
  final DeviceCredentialsDialog owner;

  ResetNodeStatesAction(DeviceCredentialsDialog owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    for (DeviceSshSettings settings
        : (HashSet<DeviceSshSettings>) (HashSet) owner.deviceTable.getSelectedItems()) {
      settings.resetHostKey = true;
      settings.keyEntry.authFailed = false;
      settings.keyEntry.hostKeyRejected = false;
      settings.keyEntry.hostKeyTrusted = true;
    }
  }
}
