/*
 * Keeps the credentials dialog's buttons in step with the device table's selection on each click.
 * Set Credentials and Ignore are enabled only when something is selected, and Update Host Key only
 * when every selected entry's host key was rejected.
 */
package unnamed;

import java.util.HashSet;

class CredentialsSelectionListener extends NoOpSelectionListener {
    final DeviceCredentialsDialog owner;

    CredentialsSelectionListener(DeviceCredentialsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClicked(TreeList tree, Object selectedItem) {
        boolean hasSelection = tree.getSelectedItems().size() > 0;
        this.owner.setCredentialsButton.setDisabled(!hasSelection);
        this.owner.ignoreButton.setDisabled(!hasSelection);
        if (hasSelection) {
            // Starts true and turns false at the first selected entry whose key was not rejected.
            boolean hostKeyRejected = true;

            for (DeviceSshSettings entry : (HashSet<DeviceSshSettings>) (HashSet) tree.getSelectedItems()) {
                if (!entry.keyEntry.hostKeyRejected) {
                    hostKeyRejected = false;
                    break;
                }
            }

            this.owner.updateHostKeyButton.setDisabled(!hostKeyRejected);
        } else {
            this.owner.updateHostKeyButton.setDisabled(true);
        }
    }
}
